/*
 * A screen with no code beyond BaseActivity's preference and theme helpers.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

public class DictionaryActivity extends BaseActivity {
}
