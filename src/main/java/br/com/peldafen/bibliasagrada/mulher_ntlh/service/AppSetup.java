/*
 * Offers twenty-one numbered setup steps as instance methods that each take an activity and return
 * nothing. The class keeps no fields, so the steps share no state through it and any instance can
 * run them.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.service;

import android.app.Activity;

/**
 * The setup steps that a plain launch runs, in order. Nothing in the project says what any step
 * does, so each is empty.
 */
public class AppSetup {

    /**
     * First of the sequence, which runs through setupTwentyOne.
     */
    public void setupOne(Activity activity) {
    }

    public void setupTwo(Activity activity) {
    }

    public void setupThree(Activity activity) {
    }

    public void setupFour(Activity activity) {
    }

    public void setupFive(Activity activity) {
    }

    public void setupSix(Activity activity) {
    }

    public void setupSeven(Activity activity) {
    }

    public void setupEight(Activity activity) {
    }

    public void setupNine(Activity activity) {
    }

    public void setupTen(Activity activity) {
    }

    public void setupEleven(Activity activity) {
    }

    public void setupTwelve(Activity activity) {
    }

    public void setupThirteen(Activity activity) {
    }

    public void setupFourteen(Activity activity) {
    }

    public void setupFifteen(Activity activity) {
    }

    public void setupSixteen(Activity activity) {
    }

    public void setupSeventeen(Activity activity) {
    }

    public void setupEighteen(Activity activity) {
    }

    public void setupNineteen(Activity activity) {
    }

    public void setupTwenty(Activity activity) {
    }

    /**
     * Last step of the sequence.
     */
    public void setupTwentyOne(Activity activity) {
    }
}
