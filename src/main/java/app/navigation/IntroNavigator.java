/*
 * Lets an intro page ask its host to move forward one page or to end the intro.
 */
package app.navigation;

/**
 * A screen that hosts the intro pages (App_Intro, ActivityIntroPage): the pages' "Next" and
 * "Get started" buttons call it.
 */
public interface IntroNavigator {

    void goToNextPage();

    void finishIntro();
}
