/*
 * Builds the fixed list of six word-search puzzle sets with ids 1 to 6. Each set pairs a localized
 * title from string resources with an XML file name made of a topic prefix, the language code and
 * .xml. A null language code falls back to pt, so set 4 then points at books_pt.xml. Each call
 * creates a new list.
 */
package gamecontrol;

import android.app.Activity;

import br.com.peldafen.bibliasagrada.mulher_ntlh.R;
import br.com.peldafen.bibliasagrada.mulher_ntlh.game.wordsearch.model.PuzzleSet;

import java.util.ArrayList;
import java.util.List;

public class PuzzleSetFactory {
    public List<PuzzleSet> loadPuzzleSets(Activity activity, String langCode) {
        if (langCode == null) langCode = "pt";
        List<PuzzleSet> puzzleSets = new ArrayList<>();
        puzzleSets.add(new PuzzleSet(1, activity.getString(R.string.GOD_attributes),
                 "attributes_of_GOD_" + langCode + ".xml"));

        puzzleSets.add(new PuzzleSet(2, activity.getString(R.string.bible_characters),
                "bible_characters_" + langCode + ".xml"));

        puzzleSets.add(new PuzzleSet(3, activity.getString(R.string.biblical_places),
                "bible_places_" + langCode + ".xml"));

        puzzleSets.add(new PuzzleSet(4, activity.getString(R.string.bible_books),
                "books_" + langCode + ".xml"));

        puzzleSets.add(new PuzzleSet(5, activity.getString(R.string.minor_and_major_prophets),
                "minor_and_major_prophets_" + langCode + ".xml"));
        puzzleSets.add(new PuzzleSet(6, activity.getString(R.string.apostles_of_Jesus_Christ),
                "apostol_christ_" + langCode + ".xml"));

        return puzzleSets;
    }
}
