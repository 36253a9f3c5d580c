/*
 * Holds one lettered answer option with its text and whether it counts as correct; Serializable
 * because it sits inside a question's option list.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.negocio;

import java.io.Serializable;

/**
 * One lettered option of a question, right or wrong.
 */
public class Inciso implements Serializable
{
	private String letra = "";
	private String respuesta = "";
	/**
	 * Stays false until setCorrecto is called.
	 */
	private boolean correcto;

	public String getLetra() {
		return letra;
	}

	public void setLetra(String letra) {
		this.letra = letra;
	}

	public String getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}

	public boolean isCorrecto() {
		return correcto;
	}

	public void setCorrecto(boolean correcto) {
		this.correcto = correcto;
	}
}
