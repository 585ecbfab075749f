/*
 * List of Error entries; each convenience constructor adds one entry only when it has a non-null
 * input, otherwise the list starts empty.
 */
package br.com.pi.trade2.domain;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class Errors extends ArrayList<Error> {

	private static final long serialVersionUID = -595604446368754102L;

	public Errors() { }

	public Errors(String message) {
		if (message != null) {
			add(new Error(message));
		}
	}

	public Errors(String message, Exception ex) {
		if (message != null || ex != null) {
			add(new Error(message, ex));
		}
	}

	public Errors(Exception ex) {
		if (ex != null) {
			add(new Error(ex));
		}
	}
}
