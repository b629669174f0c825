package com.zenbevio.ds;

final class AppExitHelper$1 implements Runnable {
   AppExitHelper$1() {
   }

   public void run() {
      // Ends the whole process with status 0; no code after this runs.
      System.exit(0);
   }
}
