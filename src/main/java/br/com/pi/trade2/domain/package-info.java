/**
 * JAXB binds fields directly, not getters, for every class here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package br.com.pi.trade2.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
