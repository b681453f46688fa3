/*
 * Samples this process's CPU share and memory use on a single background thread at a fixed delay.
 * Call getInstance, then init with a Context and the period in milliseconds, then start. start
 * schedules run with that period and no initial delay. Each run reads memory through
 * ActivityManager and CPU from /proc. The previous CPU counters and the open file handles are kept
 * in fields between runs.
 */
package com.eric.cloudlet.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.RandomAccessFile;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PerfMonitor implements Runnable {



  private static volatile PerfMonitor instance;
  private long freqMs;
  private ActivityManager activityManager;
  private ScheduledExecutorService scheduler;
  /**
   * Totals from the previous sample. Both are null until the first CPU read, which only records
   * them and reports 0.
   */
  private Long prevCpuTotal;
  private RandomAccessFile statFile;
  private Long prevProcTime;
  private RandomAccessFile procStatFile;

  private PerfMonitor() {
     scheduler = Executors.newSingleThreadScheduledExecutor();
  }

  public static PerfMonitor getInstance() {
    if(instance == null){
      synchronized (PerfMonitor.class){
        if(instance == null){
          instance = new PerfMonitor();

        }

      }
    }

    return instance;
  }

  public void init(Context context,long freq){
     activityManager = (ActivityManager) context.getSystemService(
            Context.ACTIVITY_SERVICE);
     freqMs = freq;
  }

  public void start(){
    // The delay comes from init. If init was not called it is 0, and scheduleWithFixedDelay
    // rejects a non-positive delay with IllegalArgumentException.
    scheduler.scheduleWithFixedDelay(this,0,freqMs, TimeUnit.MILLISECONDS);
  }

  @Override public void run() {
    String perfInfo = "CPU: " + readCpuUsage() + "%" + "    Memory: " + readMemoryMb() + "MB";
  }

  private double readMemoryMb() {
    double mem = 0;
    try {
      android.os.Debug.MemoryInfo[] memInfoArray = activityManager.getProcessMemoryInfo(new int[] {android.os.Process.myPid()});

      if (memInfoArray.length > 0) {
        // Total PSS is in kilobytes, so for example 51200 is divided by 1024 to give 50.0.
        int totalPss = memInfoArray[0].getTotalPss();
        if (totalPss >= 0) {
          // Mem in MB
          mem = totalPss / 1024.0;
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return mem;
  }

  private double readCpuUsage() {
    double percentCpu = 0.0;
    try {
      if (statFile != null && procStatFile != null) {
        statFile.seek(0l);
        procStatFile.seek(0l);
      } else {
        statFile = new RandomAccessFile("/proc/stat", "r");
        procStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
      }
      String cpuLine = statFile.readLine();
      String procLine = procStatFile.readLine();
      // /proc/stat starts with "cpu" followed by two spaces, so splitting on one space leaves an
      // empty element at index 1. Indexes 2 to 8 then hold the user, nice, system, idle, iowait,
      // irq and softirq jiffies.
      String[] cpuInfoArray = cpuLine.split(" ");
      String[] procInfoArray = procLine.split(" ");
      long cpuTotal = Long.parseLong(cpuInfoArray[2]) + Long.parseLong(cpuInfoArray[3]) + Long.parseLong(cpuInfoArray[4]) +
                          Long.parseLong(cpuInfoArray[5]) + Long.parseLong(cpuInfoArray[6]) + Long.parseLong(cpuInfoArray[7]) +
                          Long.parseLong(cpuInfoArray[8]);
      // Indexes 13 and 14 of the process stat line are its user and system times in jiffies.
      long procTime = Long.parseLong(procInfoArray[13]) + Long.parseLong(procInfoArray[14]);
      if (prevCpuTotal == null && prevProcTime == null) {
        prevCpuTotal = cpuTotal;
        prevProcTime = procTime;
        return percentCpu;
      } else {
        // This is the process's share of all CPU time since the last sample. If the process goes
        // from 50 to 70 while the total goes from 1000 to 1200, the result is 100 * 20 / 200 =
        // 10%.
        percentCpu = 100 * ((double) (procTime - prevProcTime) / (double) (cpuTotal - prevCpuTotal));
        prevCpuTotal = cpuTotal;
        prevProcTime = procTime;
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    return percentCpu;
  }

}
