/*
 * Unit tests of how Area reads a question bank in XML: the category gives the area's name, only
 * multichoice questions are kept, and a stream that fails to parse leaves earlier content in
 * place.
 */
package com.ixreza.tatusol.bancodepreguntaspsa.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class AreaTest {

    /**
     * The category text and question name carry surrounding spaces to check trimming, the
     * true/false question must be skipped, and the answer with fraction 50 must count as correct
     * just like the one with 100.
     */
    private static final String BANCO = "<quiz>"
            + "<question type=\"category\"><category><text> Historia </text></category></question>"
            + "<question type=\"truefalse\"><name><text>Omitida</text></name>"
            + "<questiontext><text>¿Verdadero?</text></questiontext><answer fraction=\"100\"><text>Sí</text></answer></question>"
            + "<question type=\"multichoice\"><name><text> Independencia </text></name>"
            + "<questiontext><text><![CDATA[<p>¿En qué año?</p>]]></text></questiontext>"
            + "<answer fraction=\"0\"><text>1810</text></answer>"
            + "<answer fraction=\"100\"><text>1825</text></answer>"
            + "<answer fraction=\"50\"><text>1826</text></answer></question>"
            + "</quiz>";

    /**
     * Feeds the XML to Area.load as UTF-8 bytes, so accented text survives.
     */
    private static Area cargar(String xml) {
        Area area = new Area();
        area.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return area;
    }

    @Test
    public void leeElNombreYSoloLasPreguntasDeOpcionMultiple() {
        Area area = cargar(BANCO);
        assertEquals("Historia", area.getNombre());
        assertEquals(1, area.getPreguntas().size());
        Pregunta pregunta = area.getPreguntas().get(0);
        assertEquals("Independencia", pregunta.getTitulo());
        // The CDATA content is kept as raw HTML, tags included.
        assertEquals("<p>¿En qué año?</p>", pregunta.getDescripcion());
        List<Inciso> incisos = pregunta.getIncisos();
        // Letters follow answer order: a), b), c).
        assertEquals("a)", incisos.get(0).getLetra());
        assertEquals("c)", incisos.get(2).getLetra());
        assertEquals("1810", incisos.get(0).getRespuesta());
        assertFalse(incisos.get(0).isCorrecto());
        assertTrue(incisos.get(1).isCorrecto());
        assertTrue(incisos.get(2).isCorrecto());
    }

    @Test
    public void unFlujoIlegibleConservaLasPreguntasAnteriores() {
        Area area = cargar(BANCO);
        // A cut-off document must not clear the name or questions loaded before.
        area.load(new ByteArrayInputStream("<quiz><question".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Historia", area.getNombre());
        assertEquals(1, area.getPreguntas().size());
    }
}
