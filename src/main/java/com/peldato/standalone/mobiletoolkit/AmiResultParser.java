package com.peldato.standalone.mobiletoolkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Parses the result text of the engine. The text ends at the first \u0001 (the fields after it are
 * read by AmiAgencyViewController.resultAccepted). Words are separated by spaces and the
 * candidates of a word by '|'. A candidate is "word:detail:...", e.g. "hello:0.85:a:b:1".
 */
public class AmiResultParser {
	/** 詳細結果(単語以外のフィールド)を残す場合はtrue */
	public static boolean mDetailResult = false;

	/** 1単語あたりの候補数の上限 */
	public static int mMaxCandidate = 1;

	/**
	 * Splits the result text into words, each a list of its candidates, best first.
	 * @param result
	 * @return List<List<String>>, empty if nothing was recognized
	 */
	public static List<List<String>> parseString(String result) {
		List<List<String>> words = new ArrayList<List<String>>();
		if (result == null) {
			return words;
		}
		int end = result.indexOf('\u0001');
		String text = end >= 0 ? result.substring(0, end) : result;
		for (String word : text.split(" ")) {
			List<String> candidates = new ArrayList<String>();
			for (String candidate : word.split("\\|")) {
				if (candidate.length() == 0 || candidates.size() >= mMaxCandidate) {
					continue;
				}
				if (!mDetailResult && candidate.indexOf(':') > 0) {
					candidate = candidate.substring(0, candidate.indexOf(':'));
				}
				candidates.add(candidate);
			}
			if (candidates.size() > 0) {
				words.add(candidates);
			}
		}
		return words;
	}

	/**
	 * Joins the best candidate of every word with spaces.
	 * @param words
	 * @return String
	 */
	public static String makeResultString(List<List<String>> words) {
		return makeResult(words, 0);
	}

	/**
	 * Builds the n-best sentences: the n-th one takes the n-th candidate of each word, or the
	 * word's last candidate if it has fewer.
	 * @param words
	 * @return Collection<String>, best first
	 */
	public static Collection<String> makeResultStringArray(List<List<String>> words) {
		int count = 0;
		for (List<String> candidates : words) {
			count = Math.max(count, candidates.size());
		}
		List<String> results = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			results.add(makeResult(words, i));
		}
		return results;
	}

	private static String makeResult(List<List<String>> words, int index) {
		StringBuilder sb = new StringBuilder();
		for (List<String> candidates : words) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(candidates.get(Math.min(index, candidates.size() - 1)));
		}
		return sb.toString();
	}
}
