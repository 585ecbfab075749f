/*
 * List of Arg entries; get returns the first entry whose key equals the argument, or null if none.
 */
package br.com.pi.trade2.domain;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class Args extends ArrayList<Arg> {

	private static final long serialVersionUID = -4810112301615740133L;
	
	public Arg get(String key) {
		return this.stream()
				.filter(x -> x.getKey().equals(key))
				.findFirst()
				.orElse(null);
	}
}
