/*
 * A screen relying wholly on BaseActivity's inherited preference and theme helpers.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

public class DashboardActivity extends BaseActivity {
}
