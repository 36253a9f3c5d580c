/*
 * Builds an area of multiple-choice questions from an XML question bank passed to load. Each
 * multichoice question element becomes a Pregunta whose answers become lettered Inciso options,
 * and a category question element sets the area name. Loading replaces the current question list,
 * and any parse or lookup failure is printed and swallowed, so the area keeps whatever was added
 * before the failure.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.negocio;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Area implements Serializable
{
	/**
	 * Labels are assigned by answer index, so only the first seven answers of a question have a
	 * letter.
	 */
	private final String[] letras = new String[] { "a)", "b)", "c)", "d)", "e)", "f)", "g)"};
	private String nombre = "";
	/**
	 * Shared by load and setPreguntas; load empties and refills this same list object.
	 */
	private List<Pregunta> preguntas = new ArrayList<Pregunta>();

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public List<Pregunta> getPreguntas() {
		return preguntas;
	}

	public void setPreguntas(List<Pregunta> preguntas) {
		this.preguntas = preguntas;
	}
	
	/**
	 * Reads the questions of the area from a question bank in XML format.
	 */
	public void load(final InputStream inputStream)
	{		
		try
		{
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External entities are switched off before the builder is created, because the
			// features only affect builders made afterwards.
			factory.setExpandEntityReferences(false);
			try
			{
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (final ParserConfigurationException ignored)
			{
				// the parser does not support these features
			}
			final Document doc = factory.newDocumentBuilder().parse(inputStream);
			// Normalizing merges adjacent text nodes, so getTextContent returns one unbroken
			// string per element.
			doc.getDocumentElement().normalize();
			final NodeList nodes = doc.getElementsByTagName("question");
			
			// Clearing here means a second load replaces the questions instead of appending to
			// them.
			preguntas.clear();
			
			for (int p = 0; p < nodes.getLength(); p++)
			{
				final Node item = nodes.item(p);
				if (item.getNodeType() == Node.ELEMENT_NODE)
				{
					final Element question = (Element)item;
					final String type = question.getAttribute("type");
					if (type.equalsIgnoreCase("multichoice"))
					{
						final Pregunta pregunta = new Pregunta();
						// The position counts every question element, so a category at index 0
						// makes the first multichoice question position 1.
						pregunta.setPosicion(p);
												
						pregunta.setTitulo(((Element)question.getElementsByTagName("name").item(0)).getElementsByTagName("text").item(0).getTextContent().trim());
						pregunta.setDescripcion(((Element)question.getElementsByTagName("questiontext").item(0)).getElementsByTagName("text").item(0).getTextContent().trim());
						
						final NodeList answers = question.getElementsByTagName("answer");
						for (int i = 0; i < answers.getLength(); i++)
						{
							final Inciso inciso = new Inciso();
							final Element answer = (Element)answers.item(i);
							// A positive fraction marks the option correct, so "0.0" or a penalty
							// such as "-50" is wrong; a missing attribute still counts as correct.
							final String fraction = answer.getAttribute("fraction");
							inciso.setCorrecto(fraction.isEmpty() || Double.parseDouble(fraction) > 0);
							inciso.setLetra(letras[i]);
							inciso.setRespuesta(answer.getElementsByTagName("text").item(0).getTextContent().trim());
							pregunta.getIncisos().add(inciso);
						}
						
						preguntas.add(pregunta);
					}
					else if (type.equalsIgnoreCase("category"))
						setNombre(((Element)question.getElementsByTagName("category").item(0)).getElementsByTagName("text").item(0).getTextContent().trim());
				}
			}
		}
		catch (final Exception e)
		{
			// Failures are only logged, leaving preguntas partly filled and the name possibly
			// unchanged.
			e.printStackTrace();
		}
	}
}
