/*
 * Collects the settings for an NFC-e web-service call through setters, then buildWsRequest turns
 * them into a WsRequest. The build step first checks four required inputs and throws
 * MissingArgumentException for the first one it finds missing. It then resolves the data version
 * and copies every setting into the request. Finally it adds a fixed list of service arguments.
 * The builder is mutable and can be built from repeatedly; each build creates a new WsRequest and
 * a new Args list.
 */
package br.com.pi.trade2.domain.factories;

import br.com.pi.trade2.domain.Arg;
import br.com.pi.trade2.domain.Args;
import br.com.pi.trade2.domain.RequestXml;
import br.com.pi.trade2.domain.TiposDeEmissao;
import br.com.pi.trade2.domain.WsRequest;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;

public class NfceWsRequestBuilder {

  /**
   * Service names meant as values for setService; the builder itself never checks the service
   * against them.
   */
  public static final String NfeAutorizacao = "NfeAutorizacao";
  public static final String NfeInutilizacao = "NfeInutilizacao";
  public static final String NfeStatusServico = "NfeStatusServico";
  public static final String NfeConsultaProtocolo = "NfeConsultaProtocolo";
  public static final String RecepcaoEvento = "RecepcaoEvento";
  
  private String service;
  private int ambiente;
  private int codigoUf;
  private String csc;
  private String cIdToken;
  private String clientCnpj;
  private String clientCertificate;
  private String version;
  private boolean signXml;
  private boolean validateXml;
  private boolean transmitXml;
  private boolean detailResponse;
  private Element requestXml;

  /**
   * transmitXml starts as true, while the other flags start false and ambiente and codigoUf start
   * at 0.
   */
  public NfceWsRequestBuilder() {
    setTransmitXml(true);
  }

  // <editor-fold defaultstate="collapsed" desc=" Getters e Setters ">
  public String getService() {
    return service;
  }

  public void setService(String service) {
    this.service = service;
  }

  public int getAmbiente() {
    return ambiente;
  }

  public void setAmbiente(int ambiente) {
    this.ambiente = ambiente;
  }

  public int getCodigoUf() {
    return codigoUf;
  }

  public void setCodigoUf(int codigoUf) {
    this.codigoUf = codigoUf;
  }

  public String getCsc() {
    return csc;
  }

  public void setCsc(String csc) {
    this.csc = csc;
  }

  public String getCIdToken() {
    return cIdToken;
  }

  public void setCIdToken(String cIdToken) {
    this.cIdToken = cIdToken;
  }

  public String getClientCnpj() {
    return clientCnpj;
  }

  public void setClientCnpj(String clientCnpj) {
    this.clientCnpj = clientCnpj;
  }

  public String getClientCertificate() {
    return clientCertificate;
  }

  public void setClientCertificate(String clientCertificate) {
    this.clientCertificate = clientCertificate;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }
  
  public boolean isSignXml() {
    return signXml;
  }

  public void setSignXml(boolean signXml) {
    this.signXml = signXml;
  }

  public boolean isValidateXml() {
    return validateXml;
  }

  public void setValidateXml(boolean validateXml) {
    this.validateXml = validateXml;
  }

  public boolean isTransmitXml() {
    return transmitXml;
  }

  public void setTransmitXml(boolean transmitXml) {
    this.transmitXml = transmitXml;
  }

  public boolean isDetailResponse() {
    return detailResponse;
  }

  public void setDetailResponse(boolean detailResponse) {
    this.detailResponse = detailResponse;
  }

  public Element getRequestXml() {
    return requestXml;
  }

  public void setRequestXml(Element requestXml) {
    this.requestXml = requestXml;
  }
  // </editor-fold>

  public WsRequest buildWsRequest() throws MissingArgumentException  {
    // The checks run in this order, so when several inputs are missing the exception names only
    // the first one found.
    if (getRequestXml() == null)
      throw new MissingArgumentException("RequestXml");
    if (getService() == null)
      throw new MissingArgumentException("Service");
    // Ambiente is an int, so 0 stands for "not set"; codigoUf has no such check, and if it is
    // never set it is sent as "0".
    if (getAmbiente() == 0)
      throw new MissingArgumentException("Ambiente");
    if (getClientCnpj() == null)
      throw new MissingArgumentException("ClientCnpj");

    // Without an explicit version, take it from the "versao" attribute of the request XML
    XPath xPath = XPathFactory.newInstance().newXPath();
    String version = getVersion();
    // The XPath result is the string value of the first versao attribute anywhere in the document,
    // in document order. When no such attribute exists, the result is an empty string rather than
    // null.
    if (version == null) try {
      version = (String) xPath.evaluate("//@versao", getRequestXml(), XPathConstants.STRING);
    } catch (XPathExpressionException ex) {}

    // The context is fixed to "nfce" for every request this builder produces.
    WsRequest req = new WsRequest();
    req.setContext("nfce");
    req.setService(getService());
    req.setClientCnpj(getClientCnpj());
    req.setClientCertificate(getClientCertificate());
    req.setSignXml(isSignXml());
    req.setValidateXml(isValidateXml());
    req.setTransmitXml(isTransmitXml());
    // The DOM element is wrapped in RequestXml as given.
    req.setRequestXml(new RequestXml(getRequestXml()));
    req.setDetailResponse(isDetailResponse());
    req.setAmbiente(getAmbiente());
    // The arguments go in a fixed order: mod, cUF, tpEmis, csc, cIdToken, versaoDados.
    req.setServiceArgs(new Args());
    req.getServiceArgs().add(new Arg("mod", "65"));
    // String concatenation turns the int into text, so a codigoUf of 35 becomes "35".
    req.getServiceArgs().add(new Arg("cUF", "" + getCodigoUf()));
    req.getServiceArgs().add(new Arg("tpEmis", "" + TiposDeEmissao.Normal.getTpEmi()));
    // csc and cIdToken pass through as set, including null when no setter was called.
    req.getServiceArgs().add(new Arg("csc", getCsc()));
    req.getServiceArgs().add(new Arg("cIdToken", getCIdToken()));
    req.getServiceArgs().add(new Arg("versaoDados", version));
    return req;
  }

}
