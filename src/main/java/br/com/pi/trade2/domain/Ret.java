/*
 * Common result shape of status, typed data and errors; the fail helpers build an error result of
 * any Ret class from an exception.
 */
package br.com.pi.trade2.domain;

import br.com.pi.trade2.CustomHttpStatusCode;

import java.io.PrintWriter;
import java.io.StringWriter;

public interface Ret<T> {
	
	boolean isOk();
	
	int getStatus();
	
	void setStatus(int status);
	
	T getData();
	
	void setData(T data);
	
	Errors getErrors();
	
	void setErrors(Errors errors);
	
	static <T extends Ret<?>> T fail(Class<T> retType, CustomHttpStatusCode status, Exception exception) {
		return fail(retType, status.getStatusCode(), exception);
	}
	
	/**
	 * The error text is the exception message and its detail the full stack trace; retType needs
	 * an accessible no-arg constructor, else a RuntimeException is thrown, and data is left unset.
	 */
	static <T extends Ret<?>> T fail(Class<T> retType, int status, Exception exception) {
		// To string stack trace.
		StringWriter writer = new StringWriter();
		exception.printStackTrace(new PrintWriter(writer));
		String stackTrace = writer.toString();
		
		Error error = new Error();
		error.setText(exception.getMessage());
		error.setDetail(stackTrace);
		
		T ret;
		try {
			ret = retType.newInstance();
		} 
		catch (InstantiationException | IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
		
		ret.setStatus(status);
		ret.setErrors(new Errors());
		ret.getErrors().add(error);
		
		return ret;
	}
}
