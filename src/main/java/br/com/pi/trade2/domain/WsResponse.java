/*
 * Holds one web-service call record as a JAXB-mapped bean: the call's key, context, environment,
 * service name and its arguments, the client CNPJ, the status pair, the request and response XML,
 * and two separate error collections. Each property is a private field read and written through a
 * plain getter and setter, and JAXB binds the fields directly through their annotations. Instances
 * appear as the items of a WsResponses list inside a WsResponsesRet reply.
 */
package br.com.pi.trade2.domain;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB writes the child elements in this order, and every mapped field must be named here; a field
 * added to the class but left out of this list makes JAXB context creation fail.
 */
@XmlType(propOrder = {
  "key",
  "context",
  "ambiente",
  "service",
  "serviceArgs",
  "clientCnpj",
  "statusCode",
  "statusDescription",
  "requestXml",
  "responseXml",
  "xmlErrors",
  "errors"
})
public class WsResponse {

  @XmlElement(name = "Key") private String key;
  @XmlElement(name = "Context") private String context;
  // An int, so a missing Ambiente element leaves it at 0 rather than null.
  @XmlElement(name = "Ambiente") private int ambiente;
  @XmlElement(name = "Service") private String service;
  // The wrapper makes the XML nest each argument as an Arg element inside a single ServiceArgs
  // element.
  @XmlElementWrapper(name = "ServiceArgs")
    @XmlElement(name = "Arg")
    private Args serviceArgs;
  @XmlElement(name = "ClientCnpj") private String clientCnpj;
  // Also an int, so an absent StatusCode reads as 0.
  @XmlElement(name = "StatusCode") private int statusCode;
  @XmlElement(name = "StatusDescription") private String statusDescription;
  @XmlElement(name = "RequestXml") private RequestXml requestXml;
  @XmlElement(name = "ResponseXml") private ResponseXml responseXml;
  // XmlErrors and Errors share the Errors type but map to two distinct elements, so each keeps its
  // own list.
  @XmlElement(name = "XmlErrors") private Errors xmlErrors;
  @XmlElement(name = "Errors") private Errors errors;

  // <editor-fold defaultstate="collapsed" desc=" Getters e Setters ">
  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getContext() {
    return context;
  }

  public void setContext(String context) {
    this.context = context;
  }

  public int getAmbiente() {
    return ambiente;
  }

  public void setAmbiente(int ambiente) {
    this.ambiente = ambiente;
  }

  public String getService() {
    return service;
  }

  public void setService(String service) {
    this.service = service;
  }

  public Args getServiceArgs() {
    return serviceArgs;
  }

  public void setServiceArgs(Args serviceArgs) {
    this.serviceArgs = serviceArgs;
  }

  public String getClientCnpj() {
    return clientCnpj;
  }

  public void setClientCnpj(String clientCnpj) {
    this.clientCnpj = clientCnpj;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  public String getStatusDescription() {
    return statusDescription;
  }

  public void setStatusDescription(String statusDescription) {
    this.statusDescription = statusDescription;
  }

  public RequestXml getRequestXml() {
    return requestXml;
  }

  public void setRequestXml(RequestXml requestXml) {
    this.requestXml = requestXml;
  }

  public ResponseXml getResponseXml() {
    return responseXml;
  }

  public void setResponseXml(ResponseXml responseXml) {
    this.responseXml = responseXml;
  }

  public Errors getXmlErrors() {
    return xmlErrors;
  }

  public void setXmlErrors(Errors xmlErrors) {
    this.xmlErrors = xmlErrors;
  }

  public Errors getErrors() {
    return errors;
  }

  public void setErrors(Errors errors) {
    this.errors = errors;
  }
  // </editor-fold>
}
