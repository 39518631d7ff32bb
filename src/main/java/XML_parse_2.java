/*
 * Loads a CSM XML document and walks it through static state shared by every instance: the parsed
 * document, the child list of the CSM element, and a scenario cursor. load must run first, then
 * getCSM, which finds the CSM element either at the root or among its direct children, keeps its
 * children and resets the cursor. getScenario and getHostID then read that same child list.
 * Scenarios come back one at a time in document order.
 */
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XML_parse_2 {
	/**
	 * These fields are static, so loading or scanning in one instance changes what every other
	 * instance sees.
	 */
	private static Document document;
	private static NodeList Scenarios;
	/**
	 * Index in Scenarios where the next getScenario search starts.
	 */
	private static int number_of_scenario=1;
	
	public XML_parse_2 () {
	}

	public Document load(String filename) {
		try {

			final DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setXIncludeAware(false);
			builderFactory.setExpandEntityReferences(false);
			final DocumentBuilder builder = builderFactory.newDocumentBuilder();
			// The parsed document replaces any earlier one; on any failure the message is printed,
			// document is set to null and null is returned.
			document = builder.parse(new File (filename));
			return document;
		} catch (Exception e) {
			System.out.println("Processing error: " + e.getMessage());
			document = null;
			return null;
		}
	}

	public Element getElement () {
		return document.getDocumentElement();
	}
	
	public Element getCSM () {
		Element element=document.getDocumentElement();
		// Resets the cursor so getScenario starts again from the first child of the newly found
		// CSM element.
		number_of_scenario=0;
		if (element.getTagName().equals("CSM"))
		{
			Scenarios=element.getChildNodes();
			return element;
		}
		for (int i=0; i<element.getChildNodes().getLength();i++)
		{
			// Only direct children of the root are checked, and the first CSM element among them
			// wins; null means no CSM element was found.
			if ((element.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE) && ((Element)element.getChildNodes().item(i)).getTagName().equals("CSM"))
			{
				Scenarios=((Element)element.getChildNodes().item(i)).getChildNodes();
				return (Element)element.getChildNodes().item(i);
			}
		}
		return null;
	}
	
	public Element getScenario () {
		Node node;
		// Skips text and other non-element nodes: with children [text, Scenario, text, Component],
		// the first call returns index 1 and sets the cursor to 2, the second returns index 3, and
		// the third returns null.
		for (int i=number_of_scenario; i<Scenarios.getLength(); i++) {
			node=Scenarios.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				number_of_scenario=i+1;
				return (Element) node;
			}
		}
		return null;
	}
	
	public boolean getClassifierKind(String id, NodeList nodes) {
		Node node;
		Element nodeElement;
		for (int i=0; i<nodes.getLength(); i++) {
			node=nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				nodeElement=(Element) node;
				if (nodeElement.getTagName().equals("Classifier")&& nodeElement.getAttribute("id").equals(id)) {
					// Any kind other than "async", including a missing kind, gives true; a list
					// with no matching Classifier gives false.
					return !(nodeElement.getAttribute("kind").equals("async"));
				}
			}
		}
		return false;
	}
	
	public String getHostID(String logic_resource) {
		String hostId="";
		for (int i=0; i<Scenarios.getLength(); i++) {
		    Node component=Scenarios.item(i);
			if (component.getNodeType() == Node.ELEMENT_NODE) {
		    	// Scans all CSM children without stopping, so when several Components share the
		    	// id, the last one's host is returned, and an empty string is returned when none
		    	// match.
		    	if (((Element)component).getTagName().equals("Component") && ((Element)component).getAttribute("id").equals(logic_resource)) {
		    		hostId=((Element)component).getAttribute("host"); 
		    	}
		   	}
		}
		return hostId;
	}
}
