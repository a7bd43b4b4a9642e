/*
 * Copies this process's logcat output into a file under the app's external files directory. A
 * lazily created companion singleton makes the directory when it is built and records the process
 * id. start() launches a LogDumper thread that runs a logcat command, reads its output line by
 * line and writes the lines containing the pid to a file named after the current time. stop() only
 * clears a flag, so the thread ends after its next read and then destroys the process and closes
 * the reader and the file.
 */
package com.lorralix.commonpart.utils

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date

/**
 * description：日志捕获工具
 */

class LogcatHelper private constructor(context: Context) {

    companion object {

        /**
         * One shared instance; later calls to getInstance return it and ignore the context they
         * pass.
         */
        private var mInstance: LogcatHelper? = null

        //日志文件在sdcard中的路径
        private var PATH_LOGCAT: String? = null
        /**
         * Not synchronized; the instance is created only on the first call that finds it null.
         */
        fun getInstance(context: Context): LogcatHelper? {
            if (null == mInstance) {
                mInstance = LogcatHelper(context)
            }
            return mInstance
        }
    }

    private var mLogDumper: LogDumper? = null
    /**
     * Set in the init block, after the directory setup has run.
     */
    private val mPId: Int

    /**
     * 初始化目录
     */

    fun init(context: Context){
    System.out.println("codedzh init ");

        // Shared through the companion, so every LogDumper writes into this one folder.
        PATH_LOGCAT =  context.getExternalFilesDir(null).toString() + File.separator + "AzoulaLog"
        val file = File(PATH_LOGCAT)
        Log.i("codedzh",file.exists().toString()+"   存储位置："+PATH_LOGCAT)

        if (!file.exists()) {
           file.mkdirs()
        }
        Log.i("codedzh","文件是否存在："+file.exists().toString())
    }


    /**
     * Runs the directory setup before the pid is read.
     */
    init {
        init(context)
        mPId = android.os.Process.myPid()
    }

    /**
     * 开启日志收集
     */
    fun start() {
        // A dumper is created only when none exists, and stop() clears it, so the next start()
        // gets a new thread.
        if (mLogDumper == null)
            mLogDumper = LogDumper(mPId.toString(), PATH_LOGCAT)
        mLogDumper!!.start()
    }

    /**
     * 停止日志收集
     */
    fun stop() {
        if (mLogDumper != null) {
            mLogDumper!!.stopLogs()
            // Dropping the reference lets a later start() create a fresh thread.
            mLogDumper = null
        }
    }

    fun getFileName():String{
        // The formatted time becomes part of the log file name, as in log-<date time>.log.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(System.currentTimeMillis())
        return dateFormat.format(date)
    }

    private inner class LogDumper(private val mPID: String, dir: String?) : Thread() {
        private var mRunning = true
        var cmds: String? = null
        private var out: FileOutputStream? = null //文件输出流

        private var logcatProc: Process? = null
        private var mReader: BufferedReader? = null

        init {
            try {
                // If the file cannot be opened, out stays null and run skips every line while
                // still reading logcat.
                out = FileOutputStream(File(dir, "log-" +getFileName()+".log" ))
            } catch (e: FileNotFoundException) {
            System.out.println("codedzh FileNotFoundException 33 ");
                e.printStackTrace()
            }

            // The pid wrapped in parentheses is the grep pattern, and run also checks each line
            // for mPID itself.
            this.cmds = "logcat *:e *:i | grep \"(" + this.mPID + ")\""
        }

        fun stopLogs() {
            mRunning = false
        }

        override fun run() {

            try {
                System.out.println("codedzh run ");

                logcatProc = Runtime.getRuntime().exec(cmds)
                mReader = BufferedReader(InputStreamReader(logcatProc?.inputStream), 1024)
                var line: String? = null
                // The run block reads the next line and yields it, so the loop ends when the flag
                // is cleared or readLine returns null at the end of the stream.
                while (mRunning  && kotlin.run {
                        line = mReader!!.readLine()
                        line
                    } != null ) {
                    // The flag is checked again, so a stop that happens during a blocking read
                    // still drops that line.
                    if (!mRunning)
                        break;

                    // Skips empty lines, lines that lack the pid, and every line when no file is
                    // open.
                    if (line!!.isEmpty() ||out == null || !line!!.contains(mPID))
                        continue

                    out!!.write(line!!.toByteArray())
                }

            } catch (e: IOException) {
                System.out.println("codedzh IOException ");
                e.printStackTrace()
            } finally {
                // The cleanup runs however the loop ended: it destroys the process, then closes
                // the reader and the file, and nulls each reference.
                if (logcatProc != null) {
                    logcatProc!!.destroy()
                    logcatProc = null
                }
                if (mReader != null) {
                    try {
                        mReader!!.close()
                        mReader = null
                    } catch (e: IOException) {
                            System.out.println("codedzh IOException1 ");
                        e.printStackTrace()
                    }

                }
                if (out != null) {
                    try {
                        out!!.close()
                    } catch (e: IOException) {
                        System.out.println("codedzh IOException2 ");
                        e.printStackTrace()
                    }

                    out = null
                }
            }
        }
    }

}
