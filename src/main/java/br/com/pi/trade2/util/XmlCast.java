/*
 * Converts XML between three forms: text, DOM elements and JAXB object graphs. String input first
 * has everything before the first '<' stripped. Both paths that produce a DOM element run
 * SanitizeElement, which trims text and wraps leaf text containing '&' in CDATA. The toXmlString
 * overloads funnel into the Node serializer, which drops the XML declaration and can indent the
 * output. Parse and unmarshal failures are rethrown as Exception with the offending XML in the
 * message.
 */
package br.com.pi.trade2.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Stack;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public final class XmlCast {

  // <editor-fold defaultstate="collapsed" desc=" Métodos Públicos ">
  public static final String UTF8_BOM = "\uFEFF";

  /**
   * Builds a new JAXBContext on every call and casts the unmarshalled result to T without checking
   * it. This path strips the leading characters but does not trim or re-wrap text, because no DOM
   * sanitizing runs here.
   */
  public static <T> T toXmlGraph(String xml, Class<T> type) throws Exception {
    xml = SanitizeString(xml);
    try {
      JAXBContext ctx = JAXBContext.newInstance(type);
      Unmarshaller um = ctx.createUnmarshaller();
      StringReader reader = new StringReader(xml);
      T graph = (T) um.unmarshal(reader);
      return graph;
    } catch (Exception ex) {
      throw new Exception("Falha interpretando o XML: " + xml, ex);
    }
  }

  /**
   * Unmarshals an existing node as given, with no stripping or sanitizing.
   */
  public static <T> T toXmlGraph(Node xml, Class<T> type) throws Exception {
    try {
      JAXBContext ctx = JAXBContext.newInstance(type);
      Unmarshaller um = ctx.createUnmarshaller();
      T graph = (T) um.unmarshal(xml);
      return graph;
    } catch (Exception ex) {
      throw new Exception("Falha interpretando o XML: " + xml, ex);
    }
  }

  /**
   * The parser is namespace-aware. The reader is closed in the finally block, whether parsing
   * succeeds or fails.
   */
  public static Element toXmlElement(String xml) throws Exception {
    xml = SanitizeString(xml);
    StringReader reader = new StringReader(xml);
    try {
      InputSource source = new InputSource(reader);
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      // No external entities or DTDs are resolved from the input
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document document = builder.parse(source);
      SanitizeElement(document);
      return document.getDocumentElement();
    } catch (Exception ex) {
      throw new Exception("Falha interpretando o XML: " + xml, ex);
    } finally {
      reader.close();
    }
  }

  public static Element toXmlElement(Object graph) throws Exception {
    JAXBContext ctx = JAXBContext.newInstance(graph.getClass());
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document document = builder.newDocument();
    Marshaller marshaller = ctx.createMarshaller();
    marshaller.marshal(graph, document);
    SanitizeElement(document);
    return document.getDocumentElement();
  }

  public static <T> String toXmlString(T graph) throws Exception {
    Element element = toXmlElement(graph);
    String string = toXmlString(element, false);
    return string;
  }

  public static <T> String toXmlString(T graph, boolean indent) throws Exception {
    Element element = toXmlElement(graph);
    String string = toXmlString(element, indent);
    return string;
  }

  public static String toXmlString(Node xml) throws TransformerException {
    return toXmlString(xml, false);
  }

  /**
   * The XML declaration is always omitted; when indent is true, nested elements are indented by
   * two spaces through the Apache indent-amount property.
   */
  public static String toXmlString(Node xml, boolean indent) throws TransformerException {
    DOMSource domSource = new DOMSource(xml);
    StringWriter writer = new StringWriter();
    StreamResult result = new StreamResult(writer);
    TransformerFactory factory = TransformerFactory.newInstance();
    Transformer transformer = factory.newTransformer();
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    if (indent) {
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
    }
    transformer.transform(domSource, result);
    return writer.toString();
  }

  public static String toXmlString(String xml) throws Exception {
    return toXmlString(xml, false);
  }

  /**
   * Round-trips the text through parsing and sanitizing, so the output is trimmed and any leaf
   * text containing '&' comes back as CDATA, not as the original markup.
   */
  public static String toXmlString(String xml, boolean indent) throws Exception {
    Element element = toXmlElement(xml);
    String string = toXmlString(element, indent);
    return string;
  }

  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc=" Métodos Privados ">
  private static String SanitizeString(String xml) {
    while (xml.length() > 0 && !xml.startsWith("<"))
      xml = xml.substring(1);
    return xml;
  }

  // Trims all text nodes and wraps leaf text containing '&' in a CDATA section
  private static void SanitizeElement(Document document) {
    // Walks the tree depth-first with an explicit stack instead of recursion.
    Stack<Element> tags = new Stack<>();
    tags.push(document.getDocumentElement());
    while (!tags.isEmpty()) {
      Element tag = tags.pop();
      boolean isTerminal = true;
      NodeList children = tag.getChildNodes();
      // Children are visited from last to first, so they are pushed in reverse and then popped in
      // document order; text nodes in mixed content are trimmed as well.
      for (int i = children.getLength() - 1; i >= 0; i--) {
        Node child = children.item(i);
        if (child instanceof Element) {
          tags.push((Element)child);
          isTerminal = false;
        } else if (child instanceof Text) {
          Text text = (Text)child;
          text.setTextContent(text.getTextContent().trim());
        }
      }
      // A leaf is an element with no element children. Its text content is the concatenation of
      // its already-trimmed text, CDATA included, so " a &amp; b " becomes the CDATA section "a &
      // b".
      if (isTerminal) {
        String text = tag.getTextContent();
        if (text.contains("&")) {
          CDATASection cdata = document.createCDATASection(text);
          // Setting the text to null removes all existing children before the CDATA node is
          // appended.
          tag.setTextContent(null);
          tag.appendChild(cdata);
        }
      }
    }
  }
  // </editor-fold>

}
