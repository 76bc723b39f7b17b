/*
 * Gives Lucene the token pipeline for each field; indexing and querying share it, so a query word
 * matches every indexed word that stems the same way.
 */
package edu.peldelin.oysterweb;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.core.LowerCaseFilter;
import org.apache.lucene.analysis.en.PorterStemFilter;
import org.apache.lucene.analysis.standard.StandardTokenizer;
import org.apache.lucene.util.Version;

/**
 * Standard tokens, lowercased and Porter-stemmed. CreateIndex and SearchIdentity both use it.
 */
public class PorterAnalyzer extends Analyzer {
	/**
	 * Passed to the tokenizer and the lowercase filter, whose behaviour depends on it.
	 */
	private final Version version;

	public PorterAnalyzer(Version version) {
		this.version = version;
	}

	@Override
	protected TokenStreamComponents createComponents(String fieldName, Reader reader) {
		StandardTokenizer source = new StandardTokenizer(version, reader);
		// Lowercasing comes first because the Porter stemmer expects lowercase input.
		TokenStream result = new PorterStemFilter(new LowerCaseFilter(version, source));
		// The tokenizer is the source so Lucene can reset it with a new Reader when it reuses
		// these components.
		return new TokenStreamComponents(source, result);
	}
}
