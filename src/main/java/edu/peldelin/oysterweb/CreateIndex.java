/*
 * Builds the Lucene index named FirstOne in the App Engine datastore from an identity text file,
 * with one document per identity. run() reads the file line by line through a small tag-driven
 * state machine. An Attributes block fixes the column names and maps each tag to a column
 * position. Each Identity block collects its Value lines, which become a document when the closing
 * tag arrives. The writer uses the same Porter analyzer as SearchIdentity, so indexed and queried
 * terms are stemmed alike.
 */
package edu.peldelin.oysterweb;

import com.googlecode.luceneappengine.GaeDirectory;
import com.googlecode.luceneappengine.GaeLuceneUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.util.Version;

public class CreateIndex {
	private static final Version LUCENE_VERSION = Version.LUCENE_40;
	/**
	 * Default input path, resolved against the working directory; the one-argument constructor
	 * replaces it.
	 */
	private String IdtyFileString = "WEB-INF/TheFirstOne.txt";
	/**
	 * Column names in declaration order; index j here matches position j in the tag map, so each
	 * row lines up with its names.
	 */
	private String[] TableColumnName;
	private int totalRecord;
	private int totalCluster;

	public String getIdtyFileString() {
		return IdtyFileString;
	}

	public CreateIndex(String IdtyFileString) {
		this.IdtyFileString = IdtyFileString;
	}

	public CreateIndex() {
	}

	public void run() throws IOException {
		//Creates the GAE directory with the name
		GaeDirectory directory = new GaeDirectory("FirstOne");
		Analyzer analyzer = new PorterAnalyzer(LUCENE_VERSION);
		IndexWriterConfig config = GaeLuceneUtil.getIndexWriterConfig(LUCENE_VERSION, analyzer);
		IndexWriter W = new IndexWriter(directory, config);
		
		try (FileReader fr = new FileReader(IdtyFileString)) {
			BufferedReader br = new BufferedReader(fr);

			String line;
			boolean getAttributes = false;
			boolean getValue = false;
			ArrayList<String> TableColumnNameAL = new ArrayList<String>();
			String identifier = null;
			ArrayList<String> StringContent = new ArrayList<String>();
			HashMap<String, Integer> AttributePositionHM = new HashMap<String, Integer>();
			int counter = 0;

			// Counters restart on every run and are only printed at the end.
			totalRecord = 0;
			totalCluster = 0;
			// Markers are matched by substring and tested in this order, so a line holding several
			// markers takes only the first branch that applies.
			while ((line = br.readLine()) != null) {
				if (line.contains("<Attributes>")) {
					getAttributes = true;
					continue;
				} else if (line.contains("<Attribute Name=") && getAttributes) {
					// Splitting on double quotes takes the first quoted value as the name and the
					// second as the tag; e.g. Name="First" Tag="A" gives First and A, and A maps
					// to the current counter, its column position.
					String attributename = line.split("\"")[1];
					String tag = line.split("\"")[3];
					TableColumnNameAL.add(attributename);
					AttributePositionHM.put(tag, counter);
					counter++;
				} else if (line.contains("</Attributes>")) {
					getAttributes = false;
					// Column names are fixed only at the closing tag, and each Identity's rows are sized
					// from them.
					TableColumnName = TableColumnNameAL
							.toArray(new String[TableColumnNameAL.size()]);
					continue;
				} else if (line.contains("<Identity Identifier")) {
					getValue = true;
					identifier = line.split("\"")[1];
					continue;
				} else if (line.contains("<Value>") && getValue) {
					totalRecord++;
					// Keeps the text between the first '>' and the next '<'; e.g.
					// <Value>A^x|B^y</Value> yields A^x|B^y.
					StringContent.add(line.split(">")[1].split("<")[0]);
					continue;
				} else if (line.contains("</Identity>")) {
					getValue = false;
					// An identity without values is not indexed but still counts toward
					// totalCluster.
					if (!identifier.isEmpty()) {
						if (!StringContent.isEmpty()) {
							Document doc = new Document();

							// DEFAULT receives the identifier and every cell, which makes it the
							// catch-all field that SearchIdentity queries.
							doc.add(new Field("DEFAULT", identifier,
									TextField.TYPE_STORED));

							doc.add(new Field("Identifier", identifier,
									TextField.TYPE_STORED));

							for (int i = 0; i < StringContent.size(); i++) {
								String[] fields = StringContent.get(i).split("\\|");
								// A fresh row for each value, sized to the column list, so columns
								// absent from this value stay null and become empty strings below.
								String[] row = new String[TableColumnName.length];
								for (int j = 0; j < fields.length; j++) {
									// Each field is tag^value and the tag picks the column; e.g.
									// with A at position 0, A^x puts x in row[0].
									int position = AttributePositionHM.get(fields[j]
											.split("\\^")[0]);
									row[position] = fields[j].split("\\^")[1];
								}
								for (int j = 0; j < row.length; j++) {
									if (row[j] == null)
										row[j] = "";
									doc.add(new Field("DEFAULT", row[j], TextField.TYPE_STORED));

									doc.add(new Field(TableColumnName[j], row[j],
											TextField.TYPE_STORED));
								}
							}
							W.addDocument(doc);
						} else {
							System.out.println("Getting value has error.");
						}
					} else {
						System.out.println("Getting Identifier has error.");
					}
					// Cleared so the next Identity starts with no values.
					identifier = null;
					StringContent = new ArrayList<String>();
					totalCluster++;
				}
			}
			System.out.println("Total Clusters are: " + totalCluster);
			System.out.println("Total Records are:" + totalRecord);
			// Closing the writer commits the added documents.
			W.close();
		} finally {
			// After close() this does nothing; after a failure it drops what the run added and frees
			// the writer's lock.
			W.rollback();
			analyzer.close();
			directory.close();
		}
	}
}
