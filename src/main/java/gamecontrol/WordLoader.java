/*
 * Declares loading the word entries stored at a given file path.
 */
package gamecontrol;

import br.com.peldafen.bibliasagrada.mulher_ntlh.game.wordsearch.model.WordEntry;

import java.util.List;

public interface WordLoader {
    List<WordEntry> loadWords(String filePath);
}
