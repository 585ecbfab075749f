/*
 * Describes one call to the Trade service: context, environment, service name with arguments,
 * client CNPJ and certificate, processing flags and the XML payload. Marshalled to a WsRequest
 * root element with children in the propOrder sequence, it is what sendWsRequest posts. Setters
 * normalize context and CNPJ, and the constructor turns transmission on by default.
 */
package br.com.pi.trade2.domain;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "context", "ambiente", "service", "serviceArgs", "clientCnpj", "clientCertificate",
		"signXml", "validateXml", "transmitXml", "detailResponse", "requestXml" })
@XmlRootElement(name = "WsRequest")
public class WsRequest {
	
	@XmlElement(name = "Context")
	private String context;
	
	// Primitive, so 0 until set; the Ambientes constants give 1 for production and 2 for
	// homologation.
	@XmlElement(name = "Ambiente")
	private int ambiente;
	
	@XmlElement(name = "Service")
	private String service;
	
	// Serialized as a ServiceArgs element wrapping one Arg element per entry.
	@XmlElementWrapper(name = "ServiceArgs")
	@XmlElement(name = "Arg")
	private Args serviceArgs;
	
	@XmlElement(name = "ClientCnpj")
	private String clientCnpj;
	
	@XmlElement(name = "ClientCertificate")
	private String clientCertificate;
	
	// The flags are primitives, so each is written as true or false in every request.
	@XmlElement(name = "SignXml")
	private boolean signXml;
	
	@XmlElement(name = "ValidateXml")
	private boolean validateXml;
	
	@XmlElement(name = "TransmitXml")
	private boolean transmitXml;
	
	@XmlElement(name = "DetailResponse")
	private boolean detailResponse;
	
	@XmlElement(name = "RequestXml")
	private RequestXml requestXml;
	
	// Transmission is the only flag enabled by default; sign, validate and detail-response start
	// false.
	public WsRequest() {
		setTransmitXml(true);
	}
	
	/**
	 * Representa o contexto / contador pelo identificador da filial
	 */
	public String getContext() {
		return this.context;
	}
	
	/**
	 * Representa o contexto / contador pelo identificador da filial
	 */
	public void setContext(String context) {
		// O contexto é sempre guardado em letras minúsculas.
		this.context = (context != null ? context.toLowerCase() : null);
	}
	
	/**
	 * Usar <c>Ambientes</c>
	 */
	public int getAmbiente() {
		return this.ambiente;
	}
	
	/**
	 * Usar <c>Ambientes</c>
	 */
	public void setAmbiente(int ambiente) {
		this.ambiente = ambiente;
	}
	
	public String getService() {
		return this.service;
	}
	
	public void setService(String service) {
		this.service = service;
	}
	
	public Args getServiceArgs() {
		return this.serviceArgs;
	}
	
	public void setServiceArgs(Args serviceArgs) {
		this.serviceArgs = serviceArgs;
	}
	
	public String getClientCnpj() {
		return this.clientCnpj;
	}
	
	public void setClientCnpj(String clientCnpj) {
		if (clientCnpj != null) {
			// Remove tudo que não seja número.
			clientCnpj = clientCnpj.replaceAll("[^0-9]", "");
		}
		// Example: "12.345.678/0001-90" is stored as "12345678000190"; null stays null.
		this.clientCnpj = clientCnpj;
	}
	
	public String getClientCertificate() {
		// Falls back to the normalized CNPJ when no certificate identifier was set, so a null
		// field reads as the CNPJ.
		return (this.clientCertificate != null ? this.clientCertificate : getClientCnpj());
	}
	
	public void setClientCertificate(String clientCertificate) {
		this.clientCertificate = clientCertificate;
	}
	
	public boolean isSignXml() {
		return this.signXml;
	}
	
	public void setSignXml(boolean signXml) {
		this.signXml = signXml;
	}
	
	public boolean isValidateXml() {
		return this.validateXml;
	}
	
	public void setValidateXml(boolean validateXml) {
		this.validateXml = validateXml;
	}
	
	public boolean isTransmitXml() {
		return this.transmitXml;
	}
	
	public void setTransmitXml(boolean transmitXml) {
		this.transmitXml = transmitXml;
	}
	
	public boolean isDetailResponse() {
		return detailResponse;
	}
	
	/**
	 * Indica se a resposta deve ou não ser detalhada.
	 */
	public void setDetailResponse(boolean detailResponse) {
		this.detailResponse = detailResponse;
	}
	
	/**
	 * XML enviado na requisição.
	 */
	public RequestXml getRequestXml() {
		return this.requestXml;
	}
	
	public void setRequestXml(RequestXml requestXml) {
		// The payload element travels inside RequestXml as an arbitrary DOM element.
		this.requestXml = requestXml;
	}
}
