/*
 * SAX handler that collects the text of the aluno, curso and inqueritos elements found inside a
 * resposta element. Boolean flags record which of these elements is open, and characters appends
 * text to the matching field while its flag is set. The caller reads the getters after parsing.
 */
package modules.requirements.implementation.sianet.baselogic;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class InqueritoHandler extends DefaultHandler{
		
		boolean inResposta = false;
		boolean inAluno = false;
		boolean inCurso = false;
		boolean inInquerito = false;
		
		/**
		 * Empty defaults make each getter return "" when its element never appears.
		 */
		String aluno = "";
		String curso = "";
		String inqueritos = "";
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			
			if (qName.equals("resposta")) {
				this.inResposta = true;
			}
				
			// Child elements count only once a resposta start tag has been seen, and they keep
			// counting until resposta ends.
			if (this.inResposta) {
				
				if (qName.equals("aluno")) {
					inAluno = true;
				}
				
				if (qName.equals("curso")) {
					inCurso = true;
				}
				
				if (qName.equals("inqueritos")) {
					inInquerito = true;
				}
			}
		}
		
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
				
			// Each end tag clears only its own flag, so text in a nested element is still
			// appended; <aluno>12<x>3</x></aluno> gives "12" then "3", which makes "123".
			if (inAluno && qName.equals("aluno")) {
				inAluno = false;
			}
			
			if (inCurso && qName.equals("curso")) {
				inCurso = false;
			}
			
			if (inInquerito && qName.equals("inqueritos")) {
				inInquerito = false;
			}
			
			if (inResposta && qName.equals("resposta")) {
				inResposta = false;
			}
		}
		
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			
			if (inAluno) {
				// SAX may split one text node over several calls, so chunks are concatenated;
				// surrounding whitespace is kept for the caller to trim.
				aluno = aluno + new String(ch, start, length);
			}
			
			if (inCurso) {
				curso = curso + new String(ch, start, length);
			}
			
			if (inInquerito) {
				inqueritos = inqueritos + new String(ch, start, length);
			}
		}

		/**
		 * @return the aluno
		 */
		public String getAluno() {
			return aluno;
		}

		/**
		 * @param aluno the aluno to set
		 */
		public void setAluno(String aluno) {
			this.aluno = aluno;
		}

		/**
		 * @return the curso
		 */
		public String getCurso() {
			return curso;
		}

		/**
		 * @param curso the curso to set
		 */
		public void setCurso(String curso) {
			this.curso = curso;
		}

		/**
		 * @return the inqueritos
		 */
		public String getInqueritos() {
			return inqueritos;
		}

		/**
		 * @param inqueritos the inqueritos to set
		 */
		public void setInqueritos(String inqueritos) {
			this.inqueritos = inqueritos;
		}
}
