/*
 * Draws die-style integers from 1 to margin, using a SHA1PRNG SecureRandom when the constructor
 * can obtain one and a java.util.Random otherwise. randomnumber checks which generator was set and
 * runs the same steps on it, so exactly one of the two fields must be non-null.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Random;

public class TDRandomizerClass {
    SecureRandom localrandom;
    Random localrandomold;

    /**
     * Only the two caught exceptions switch to the fallback generator; the stack trace is printed
     * and construction carries on.
     */
    public TDRandomizerClass() {
        try {
            localrandom = SecureRandom.getInstance("SHA1PRNG", "SUN");
        } catch (NoSuchAlgorithmException e) {
            localrandomold = new Random();
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            localrandomold = new Random();
            e.printStackTrace();
        }
    }

    /**
     * margin must be positive, because nextInt rejects a bound of zero or less.
     */
    public int randomnumber(int margin) {
        if (localrandom != null) {
            int randomvalue;
            int counter;

            // Discard a random number of values before drawing.
            for (int iterate = localrandom.nextInt(100); iterate > 0; iterate--) {
                counter = localrandom.nextInt(100);
            }
            // Picks one of three mapping formulas at random, and each of them yields a value from
            // 1 to margin.
            randomvalue = localrandom.nextInt(3);
            counter = localrandom.nextInt(20);
            for (int i = 0; i < counter; i++) {
                localrandom.nextInt(100);
            }
            if (randomvalue == 0) {
                randomvalue = localrandom.nextInt(margin * 503) / 503;
                // For margin 6, nextInt(5514) gives 0 to 5513, dividing by 919 gives 0 to 5, and
                // adding 1 gives 1 to 6; the previous line only consumes a draw.
                randomvalue = localrandom.nextInt(margin * 919) / 919 + 1;
            } else if (randomvalue == 1) {
                randomvalue = localrandom.nextInt(margin * 919) / 919 + 1;
            } else if (randomvalue == 2) {
                // The remainder lies in 0 to margin-1 before the 1 is added.
                randomvalue = (localrandom.nextInt(margin * 271) * 919) % margin + 1;
            } else {
                randomvalue = localrandom.nextInt(margin + 1);
            }
            return randomvalue;
        }else {
            int randomvalue;
            int counter;

            // Discard a random number of values before drawing.
            for (int iterate = localrandomold.nextInt(100); iterate > 0; iterate--) {
                counter = localrandomold.nextInt(100);
            }
            randomvalue = localrandomold.nextInt(3);
            counter = localrandomold.nextInt(20);
            for (int i = 0; i < counter; i++) {
                localrandomold.nextInt(100);
            }
            if (randomvalue == 0) {
                randomvalue = localrandomold.nextInt(margin * 503) / 503;
                randomvalue = localrandomold.nextInt(margin * 919) / 919 + 1;
            } else if (randomvalue == 1) {
                randomvalue = localrandomold.nextInt(margin * 919) / 919 + 1;
            } else if (randomvalue == 2) {
                randomvalue = (localrandomold.nextInt(margin * 271) * 919) % margin + 1;
            } else {
                randomvalue = localrandomold.nextInt(margin + 1);
            }
            return randomvalue;
        }
    }
}
