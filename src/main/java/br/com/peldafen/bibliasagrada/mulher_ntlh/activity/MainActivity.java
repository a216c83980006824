/*
 * A screen using only the preference and theme helpers BaseActivity provides.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

public class MainActivity extends BaseActivity {
}
