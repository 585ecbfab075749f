/*
 * Wraps one arbitrary DOM element; @XmlAnyElement lets any element be carried inside RequestXml
 * without a bound class.
 */
package br.com.pi.trade2.domain;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

@XmlType
public class RequestXml {
	
	@XmlAnyElement
	private Element xml;
	
	public RequestXml() { }
	
	public RequestXml(Element xml) {
		setXml(xml);
	}
	
	public Element getXml() {
		return this.xml;
	}
	
	public void setXml(Element xml) {
		this.xml = xml;
	}
}
