/*
 * Declares the operations of a word-search game: setting the grid, swapping two cells, changing
 * level, finishing and saving a ScoreRecord. Three nested callback interfaces hand back found
 * words, the ready word list and a final result. Word-found and result listeners are registered
 * against a puzzle id.
 */
package gamecontrol;

import br.com.peldafen.bibliasagrada.mulher_ntlh.game.wordsearch.model.FoundWord;
import br.com.peldafen.bibliasagrada.mulher_ntlh.game.wordsearch.model.Grid;

import records.ScoreRecord;

import java.util.List;

public interface GameListener {
    public interface WordFoundListener {
        void onWordFound(FoundWord word);
    }
    public interface ResultListener {
        void onResult(ScoreRecord record);
    }
    public interface WordsReadyListener {
        void onWordsReady(List<FoundWord> wordList);
    }
    public abstract void setWordsReadyListener(WordsReadyListener listener);
    public abstract void setGrid(Grid grid);
    public abstract void setWordFoundListener(int puzzleId, WordFoundListener listener);
    public abstract void onCellSwapped(int firstIndex, int secondIndex);
    public abstract long saveScore(ScoreRecord record);
    public abstract void onFinished();

    public abstract void onLevelChanged(int level);

    public abstract void showResult(int puzzleId, ResultListener listener);
}
