/*
 * Holds one question: a position, a title, HTML description text and its ordered options. The
 * option list starts empty and is filled through the list the getter returns.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.negocio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question of an area: its title, its HTML text and its options.
 */
public class Pregunta implements Serializable
{
	private int posicion;
	private String titulo = "";
	private String descripcion = "";
	private List<Inciso> incisos = new ArrayList<Inciso>();

	public void setPosicion(int posicion) {
		this.posicion = posicion;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * Returns the live list, not a copy, so callers add options straight into it.
	 */
	public List<Inciso> getIncisos() {
		return incisos;
	}
}
