/*
 * Measures download speed by reading a URL byte by byte on a new thread and sending megabit rates
 * to a listener. Messages go to a Handler on the Looper of the thread that built the tester, so
 * listener calls run there. The worker sends a rate for each interval of at least 300 ms, then one
 * average over the whole read. cancel ends the loop early, and a finish report still follows.
 */
package net.brisator.toolidependency.speedtest

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/*
Simple internet speed tester.
 */
class SpeedTester(private val downloadUrl: String, private val speedListener: SpeedListener) {
    private val totalBytes = 1024 * 1024
    private val ratioScale: Double = 176.0
    /**
     * A byte is 8 bits and a kilobit here is 1024 bits: 8/1024 = 1/128, so 128 bytes per second
     * give 1 kilobit.
     */
    private val bytesToKilobits: Double = 1 / 128.0
    private val kilobitsToMegabits: Double = 1 / 1024.0
    private val startWhat = 1
    private val progressWhat = 0
    private val finishWhat = 2
    private val progressIntervalMs = 300 //Send progress at this interval only
    /**
     * Used as connect and read timeout, and also caps the read loop, counted from when the stream
     * is open.
     */
    private val timeoutMs = 20000L
    private val handler: Handler
    private val downloadTask: Runnable
    /**
     * Volatile because cancel writes it from the caller's thread while the download thread reads
     * it on each pass.
     */
    @Volatile
    private var cancelRequested = false
    /**
     * Each call starts a new thread and clears the flag, so a cancel issued before this call has
     * no effect.
     */
    fun testSpeed(): SpeedTester {
        cancelRequested = false
        Thread(downloadTask).start()
        return this
    }

    private fun runDownload() {
        var inputStream: InputStream? = null

        try {
            var urlStartTime = System.currentTimeMillis()

            val url = URL(downloadUrl)
            val urlLatencyTime = System.currentTimeMillis() - urlStartTime
            val conn = openConnection(url)
            inputStream = conn.getInputStream()
            val startMessage = Message.obtain(this.handler, this.startWhat)
            startMessage.arg1 = urlLatencyTime.toInt()
            this.handler.sendMessage(startMessage)
            // Restarted so that the timeout and the final average count only the time spent
            // reading.
            urlStartTime = System.currentTimeMillis()
            var lastProgressTime = System.currentTimeMillis()
            var elapsedSinceProgress: Long = 0
            var totalBytesRead = 0
            var bytesReadInInterval = 0

            // Reads one byte per pass and stops at end of stream, after timeoutMs, or after
            // cancel.
            while (inputStream.read() != -1 && this.isWithinTimeout(urlStartTime) && !this.cancelRequested) {
                ++totalBytesRead
                ++bytesReadInInterval
                if (elapsedSinceProgress >= progressIntervalMs) {
                    // Percent of totalBytes: 524288 bytes read gives 50, and a larger body goes
                    // past 100.
                    val progress = ((totalBytesRead / totalBytes.toDouble()) * 100).toInt()
                    val progressMessage = Message.obtain(this.handler, this.progressWhat, this.buildSpeedInfo(elapsedSinceProgress, bytesReadInInterval.toLong()))
                    progressMessage.arg1 = progress
                    progressMessage.arg2 = totalBytesRead
                    this.handler.sendMessage(progressMessage)
                    lastProgressTime = System.currentTimeMillis()
                    bytesReadInInterval = 0
                }

                elapsedSinceProgress = System.currentTimeMillis() - lastProgressTime
            }

            // Floored at 1 ms so buildSpeedInfo never divides by zero.
            var downloadTime = System.currentTimeMillis() - urlStartTime
            if (downloadTime == 0L) {
                downloadTime = 1
            }

            val finishMessage = Message.obtain(this.handler, this.finishWhat, this.buildSpeedInfo(downloadTime, totalBytesRead.toLong()))
            finishMessage.arg1 = totalBytesRead
            this.handler.sendMessage(finishMessage)
        } catch (e: MalformedURLException) {
            this.handler.post { this.speedListener.onError(SpeedError.MALFORMED_URI) }
        } catch (e: IOException) {
            this.handler.post { this.speedListener.onError(SpeedError.CONNECTION_ERROR) }
        } finally {
            // A failing close reports SOCKET_ERROR, which can reach the listener after onFinished.
            if (inputStream != null) {
                this.closeStream(inputStream)
            }

        }

    }

    private fun closeStream(stream: Closeable) {
        try {
            stream.close()
        } catch (e: IOException) {
            this.handler.post { this.speedListener.onError(SpeedError.SOCKET_ERROR) }
        }

    }

    private fun isWithinTimeout(urlStartTime: Long): Boolean {
        return System.currentTimeMillis() - urlStartTime <= this.timeoutMs
    }

    @Throws(IOException::class)
    private fun openConnection(url: URL): URLConnection {
        val conn = url.openConnection()
        conn.useCaches = false
        conn.connectTimeout = this.timeoutMs.toInt()
        conn.readTimeout = this.timeoutMs.toInt()
        return conn
    }

    /**
     * For example, 1048576 bytes in 2000 ms give 524288 bytes per second, 4096 kilobits and 4
     * megabits.
     */
    private fun buildSpeedInfo(downloadTimeMili: Long, bytesIn: Long): SpeedInfo {
        val info = SpeedInfo()
        val bytesPerSecond = bytesIn / downloadTimeMili.toDouble() * 1000
        val kilobits = this.bytesToKilobits * bytesPerSecond
        val megabits = (kilobits * this.kilobitsToMegabits)
        info.bytesPerSecond = bytesPerSecond
        info.kilobits = kilobits
        info.megabits = megabits
        return info
    }

    fun cancel() {
        this.cancelRequested = true
    }

    /**
     * onProgress and onFinished receive the megabit rate as text with at most two decimals.
     */
    interface SpeedListener {
        fun onFinished(percent: String)

        fun onProgress(percent: String)

        fun onError(speedTestError: SpeedError)

    }

    init {

        // Looper.myLooper() is null on a thread without a Looper, so constructing the tester there
        // throws.
        this.handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {

                if (msg.what == this@SpeedTester.progressWhat) {
                    val speedInfo = msg.obj as SpeedInfo
                    // English symbols force a dot separator: 3.5 megabits becomes "3.5" and 4.0
                    // becomes "4".
                    val formatter = DecimalFormat("##.##", DecimalFormatSymbols(Locale.ENGLISH))
                    val value = formatter.format(speedInfo.megabits)
                    this@SpeedTester.speedListener.onProgress(value)
                } else if (msg.what == this@SpeedTester.startWhat) {
                    // Nothing is reported when the download starts
                } else if (msg.what == this@SpeedTester.finishWhat) {
                    val speedInfo = msg.obj as SpeedInfo
                    val formatter = DecimalFormat("##.##", DecimalFormatSymbols(Locale.ENGLISH))
                    val value = formatter.format(speedInfo.megabits)
                    this@SpeedTester.speedListener.onFinished(value)
                } else {
                    super.handleMessage(msg)
                }

            }
        }
        this.downloadTask = Runnable { this@SpeedTester.runDownload() }
    }

}
