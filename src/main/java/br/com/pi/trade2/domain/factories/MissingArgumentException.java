/*
 * Checked exception whose message names the required argument that was not supplied.
 */
package br.com.pi.trade2.domain.factories;

public class MissingArgumentException extends Exception {

  private static final long serialVersionUID = 6610352473010749612L;

  public MissingArgumentException(String argument) {
      super("O argumento obrigario não foi indicado: " + argument);
  }

}
