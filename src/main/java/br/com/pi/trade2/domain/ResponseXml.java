/*
 * Holds one arbitrary DOM element from a response; @XmlAnyElement keeps whatever element appears
 * as a DOM tree, not a bound class.
 */
package br.com.pi.trade2.domain;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Propriedade single XML.
 */
@XmlType
public class ResponseXml {

	@XmlAnyElement
	private Element xml;
	
	public ResponseXml() { }
	
	public ResponseXml(Element xml) {
		setXml(xml);
	}
	
	public Element getXml() {
		return this.xml;
	}
	
	public void setXml(Element xml) {
		this.xml = xml;
	}
}
