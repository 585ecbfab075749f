/*
 * Passes a sample XML string through XmlCast, wraps the resulting Element in a Graph, converts the
 * Graph back to an Element and prints its string form.
 */
package sandbox;

import br.com.pi.trade2.util.XmlCast;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

public class Sandbox {
   @XmlType @XmlRootElement @XmlAccessorType(XmlAccessType.FIELD)
   public static class Graph {
      @XmlAnyElement private Element xml;
      public Element getXml() {return xml;}
      public void setXml(Element xml) {this.xml = xml;}
   }
    
   public static void main(String[] args) throws Exception {
      // The sample has padded text, a blank element, and R&B written once as CDATA and once
      // escaped.
      final String s = "<xml>\n" +
"  <id>  some id   for the   data</id>\n" +
"  <name>    </name>\n" +
"  <qrCode>" +
"    <tag><![CDATA[R&B]]></tag>" +
"  </qrCode>" +
"  <qrCode>" +
"    <tag>R&amp;B</tag>" +
"  </qrCode>" +
"  <qrCode>" +
"    <tag>ReB</tag>" +
"  </qrCode>\n" +
"</xml>";
      Element n0 = XmlCast.toXmlElement(s);
      Graph g = new Graph();g.setXml(n0);
      Element n1 = XmlCast.toXmlElement(g);
      String t = XmlCast.toXmlString(n1, false);
      System.out.println(t);
   }
}
