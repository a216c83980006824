/*
 * A screen that adds nothing to BaseActivity's inherited preference and theme helpers.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

public class ListOfListActivity extends BaseActivity {
}
