/*
 * Maps the root Ret element of a reply that carries a status, a list of WsResponse items and
 * errors, implementing the Ret contract.
 */
package br.com.pi.trade2.domain;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "status", "data", "errors" })
@XmlRootElement(name = "Ret")
public class WsResponsesRet implements Ret<WsResponses> {

  @XmlElement(name = "Status") private int status;
  // Serialized as a WsResponses element with one WsResponse child per list item.
  @XmlElementWrapper(name = "WsResponses") @XmlElement(name = "WsResponse")
  private WsResponses data;
  @XmlElement(name = "Errors") private Errors errors;

  @Override
  public boolean isOk() {
    // Any status under 400 counts as success: 200 gives true, 404 gives false, and a missing
    // Status element, which leaves the field at 0, also gives true.
    return getStatus() < 400;
  }

  @Override
  public int getStatus() {
    return status;
  }

  @Override
  public void setStatus(int value) {
    this.status = value;
  }

  @Override
  public WsResponses getData() {
    return data;
  }

  @Override
  public void setData(WsResponses value) {
    this.data = value;
  }

  @Override
  public Errors getErrors() {
    return errors;
  }

  @Override
  public void setErrors(Errors errors) {
    this.errors = errors;
  }

}
