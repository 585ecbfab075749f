/*
 * Ret carrying one WsResponse, marshalled as a Ret element holding Status, WsResponse and Errors
 * in that order, the same layout that XmlCastTest parses back from text. isOk counts any status
 * below 400 as success, so a 404 lookup keeps Status 404 and reports not ok; when the XML has no
 * WsResponse element, JAXB leaves data null.
 */
package br.com.pi.trade2.domain;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "status", "data", "errors" })
@XmlRootElement(name = "Ret")
public class WsResponseRet implements Ret<WsResponse> {
	
	@XmlElement(name = "Status")
	private int status;
	
	@XmlElement(name = "WsResponse")
	private WsResponse data;

	@XmlElement(name = "Errors")
	private Errors errors;

	@Override
	public boolean isOk() {
		return getStatus() < 400;
	}
	
	@Override
	public int getStatus() {
		return this.status;
	}
	
	@Override
	public void setStatus(int value) {
		this.status = value;
	}
	
	@Override
	public WsResponse getData() {
		return this.data;
	}

	@Override
	public void setData(WsResponse value) {
		this.data = value;
	}
	
	@Override
	public Errors getErrors() {
		return this.errors;
	}
	
	@Override
	public void setErrors(Errors errors) {
		this.errors = errors;
	}
}
