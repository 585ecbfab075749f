/*
 * Plain list of Certificate items, filled from repeated Certificate elements.
 */
package br.com.pi.trade2.domain;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class Certificates extends ArrayList<Certificate> {

	private static final long serialVersionUID = -2360343628008135432L;
}
