/*
 * Runs a free-text query against the FirstOne index written by CreateIndex and returns the
 * matching identifiers with their scores.
 */
package edu.peldelin.oysterweb;

import com.googlecode.luceneappengine.GaeDirectory;

import java.io.IOException;
import java.util.HashMap;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexNotFoundException;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.util.Version;

/*
 * Searches the identity index with the porter analyzer against the DEFAULT field,
 * which holds the identifier and all attribute values.
 * */
public class SearchIdentity {
	private static final Version LUCENE_VERSION = Version.LUCENE_40;
	/**
	 * Number of hits returned by the last successful search, capped at 100; a failed parse or a
	 * missing index leaves it unchanged.
	 */
	int totalhit;

	public int getTotalhit() {
		return totalhit;
	}

	public HashMap<String, Float> search(String query) throws IOException {
		GaeDirectory directory = new GaeDirectory("FirstOne");
		Analyzer analyzer = new PorterAnalyzer(LUCENE_VERSION);
		HashMap<String, Float> result = new HashMap<String, Float>();
		IndexReader reader = null;
		IndexSearcher searcher = null;

		try {
			// Unqualified terms are searched in DEFAULT and stemmed by the same analyzer used at
			// indexing.
			QueryParser parser = new QueryParser(LUCENE_VERSION, "DEFAULT", analyzer);
			Query q = parser.parse(query);
			int hitsPerPage = 100;
			reader = DirectoryReader.open(directory);
			searcher = new IndexSearcher(reader);
			// Keeps only the 100 best-scoring documents.
			TopScoreDocCollector collector = TopScoreDocCollector.create(
					hitsPerPage, true);
			searcher.search(q, collector);

			ScoreDoc[] hits = collector.topDocs().scoreDocs;
			this.totalhit = hits.length;
			for (int i = 0; i < hits.length; ++i) {
				int docId = hits[i].doc;
				Document d = searcher.doc(docId);
				// Keyed by identifier, so a repeated identifier keeps only the last score seen.
				result.put(d.get("Identifier"), hits[i].score);
			}
		} catch (ParseException e) {
			// Both handled failures are reported on standard output and yield an empty map instead
			// of an exception.
			System.out.println("Query parse exception:" + "'" + "FirstOne"
					+ "' '" + query + "', cause:" + e.getMessage());
		} catch (IndexNotFoundException e) {
			System.out.println("Cannot find index:" + "'" + "FirstOne" + "'.");
		} finally {
			// The reader stays null when the failure happens before it is opened.
			if (reader != null) {
				reader.close();
			}
			analyzer.close();
			directory.close();
		}

		return result;
	}
}
