/*
 * Ret for status-only answers: getData always returns null and setData ignores its argument, so
 * only Status and Errors are marshalled, in that order, inside a Ret element. isOk counts any
 * status below 400 as success, so 200 is ok and 404 is not.
 */
package br.com.pi.trade2.domain;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Retorno simples, sem dados: apenas status e erros.
 */
@XmlType(propOrder = { "status", "errors" })
@XmlRootElement(name = "Ret")
public class RetImpl implements Ret<Void> {
	
	@XmlElement(name = "Status")
	private int status;
	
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
	public Void getData() {
		return null;
	}
	
	@Override
	public void setData(Void value) { }
	
	@Override
	public Errors getErrors() {
		return this.errors;
	}
	
	@Override
	public void setErrors(Errors errors) {
		this.errors = errors;
	}
}
