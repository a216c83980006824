package br.com.peldafen.bibliasagrada.mulher_ntlh.game.wordsearch.di;

/**
 * The app's dependency component; no member of it is called yet.
 */
public interface AppComponent {
}
