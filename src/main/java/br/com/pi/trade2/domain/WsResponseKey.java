/*
 * Carries the lookup fields for a web-service response as a JAXB-mapped bean: key, CNPJ,
 * environment and a date.
 */
package br.com.pi.trade2.domain;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "key", "cnpj", "ambiente", "date" })
public class WsResponseKey {

  @XmlElement(name = "Key")
  private String key;

  @XmlElement(name = "Cnpj")
  private String cnpj;

  // Boxed Integer, unlike the int in WsResponse, so an absent Ambiente stays null instead of
  // becoming 0.
  @XmlElement(name = "Ambiente")
  private Integer ambiente;

  // JAXB writes a java.util.Date as an xs:dateTime value.
  @XmlElement(name = "Date")
  private Date date;

  // <editor-fold defaultstate="collapsed" desc=" Getters e Setters ">
  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getCnpj() {
    return cnpj;
  }

  public void setCnpj(String cnpj) {
    this.cnpj = cnpj;
  }

  public Integer getAmbiente() {
    return ambiente;
  }

  public void setAmbiente(Integer ambiente) {
    this.ambiente = ambiente;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }
  // </editor-fold>

}
