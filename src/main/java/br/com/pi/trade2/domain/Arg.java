/*
 * Holds one service argument as a key/value pair, bound by JAXB to Key then Value elements; the
 * empty constructor lets JAXB create it when reading XML.
 */
package br.com.pi.trade2.domain;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Argumento de serviço: par chave / valor.
 */
@XmlType(propOrder = { "key", "value" })
public class Arg {
	
	@XmlElement(name = "Key")
	private String key;
	
	@XmlElement(name = "Value")
	private String value;
	
	public Arg() { }
	
	public Arg(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return this.key;
	}
	
	public String getValue() {
		return this.value;
	}
}
