package edu.peldelin.oysterweb;

import java.io.IOException;
import java.util.HashMap;

public class TestSearchIdentity {
	public static void main(String[] args) {
		SearchIdentity si = new SearchIdentity();
		try {
			// Prints the identifier-to-score map for one query.
			HashMap<String, Float> searchresult = si.search("02AUA0VAYGTR8CT2");
			System.out.println(searchresult);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
