/*
 * XML-bound description of a certificate: subject name, two validity dates and whether a private
 * key is present, written as SubjectName, NotAfter, NotBefore and HasPrivateKey in that order.
 */
package br.com.pi.trade2.domain;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Certificado.
 */
@XmlType(propOrder = { "subjectName", "notAfter", "notBefore", "hasPrivateKey" })
public class Certificate {
	
	@XmlElement(name = "SubjectName")
	private String subjectName;
	
	@XmlElement(name = "NotAfter")
	private Date notAfter;
	
	@XmlElement(name = "NotBefore")
	private Date notBefore;
	
	// Primitive, so it reads false when the element is absent.
	@XmlElement(name = "HasPrivateKey")
	private boolean hasPrivateKey;
	
	public String getSubjectName() {
		return this.subjectName;
	}
	
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	
	public Date getNotAfter() {
		return this.notAfter;
	}
	
	public void setNotAfter(Date notAfter) {
		this.notAfter = notAfter;
	}
	
	public Date getNotBefore() {
		return this.notBefore;
	}
	
	public void setNotBefore(Date notBefore) {
		this.notBefore = notBefore;
	}
	
	public boolean isHasPrivateKey() {
		return this.hasPrivateKey;
	}
	
	public void setHasPrivateKey(boolean hasPrivateKey) {
		this.hasPrivateKey = hasPrivateKey;
	}
}
