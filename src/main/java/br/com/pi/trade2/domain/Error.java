/*
 * Single error entry with an id, a readable text and a technical detail, bound to Id, Text and
 * Detail elements by field.
 */
package br.com.pi.trade2.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Uma simples representação de erro.
 */
@XmlType(propOrder = { "id", "text", "detail" })
@XmlAccessorType(XmlAccessType.FIELD)
public class Error {

	@XmlElement(name = "Id")
	private String id;
	
	@XmlElement(name = "Text")
	private String text;
	
	@XmlElement(name = "Detail")
	private String detail;
	
	public Error() { }
	
	public Error(String message) {
		setText(message);
	}
	
	// With both inputs the message is the text and ex.toString() the detail; with only the
	// exception its message becomes the text; with neither, every field stays null.
	public Error(String message, Exception ex) {
		if (message != null && ex != null) {
			setText(message);
			setDetail(ex.toString());
		}
		else if (message != null) {
			setText(message);
		}
		else if (ex != null) {
			setText(ex.getMessage());
			setDetail(ex.toString());
		}
	}
	
	// Detail is the class name plus message from toString, not the stack trace that Ret.fail
	// records.
	public Error(Exception ex) {
		setText(ex.getMessage());
		setDetail(ex.toString());
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getText() {
		return this.text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public String getDetail() {
		return this.detail;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
