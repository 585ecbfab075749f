/*
 * A JAXB-typed ArrayList of WsResponse, used as the data payload of WsResponsesRet.
 */
package br.com.pi.trade2.domain;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class WsResponses extends ArrayList<WsResponse> {

  private static final long serialVersionUID = 3038214424594788796L;

}
