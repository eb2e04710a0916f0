/*
 * Sends and receives length-prefixed JSON messages over local sockets and turns received ones into
 * event-bus events. A frame is a 4-byte big-endian payload length followed by the UTF-8 JSON text.
 * sendMessage writes one frame per connection. onSocketAccepted reads a connection to its end,
 * checks the length, parses the JSON and passes it to dispatchMessage, which looks up msg_id in
 * the map given at construction.
 */
package com.tencent.xriversdk.utils.ipc

import android.net.LocalSocket
import android.net.LocalSocketAddress
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

class MsgTransceiver(msgPath : String, private val eventMap: Map<String, Class<*>>) : LocalSocketListener(msgPath) {

    override fun onSocketAccepted(socket: LocalSocket) {

        try {

            // Reads until the peer closes its side, so a sender must close after one frame, as
            // sendMessage does.
            val msgLen = socket.inputStream.use { it.readBytes() }

            if (msgLen.size < 4) {
                XlogManager
                    .warn("IpcMsgTransceiver", "msg len error recvlen:" + msgLen.size + " too small ")
                return
            }


            // The first 4 bytes carry the payload length
            val len_bytes = ByteArray(4)
            val len_wrap = ByteBuffer.wrap(len_bytes)
            len_wrap.put(msgLen, 0, 4)
            val len = len_wrap.getInt(0)

            // For example a 10-byte payload arrives as 14 bytes with a prefix of 10; any mismatch,
            // including a negative prefix, drops the message.
            if (msgLen.size != (len + 4)) {
                XlogManager.warn("IpcMsgTransceiver", "msg len error recvlen!=expected " + msgLen.size + "!=" + (len + 4))
                return
            }

            val msgBytes = msgLen.copyOfRange(4, msgLen.size).toString(Charsets.UTF_8)

            val jsonObject = JSONObject(msgBytes)


            dispatchMessage(jsonObject)
        } catch (e: IOException) {
            LogUtils2.errorWithThrowable("IpcMsgTransceiver", e.message, e)
        } catch (e: JSONException) {
            LogUtils2.errorWithThrowable("IpcMsgTransceiver", e.message, e)
        }
    }

    fun send(msgDst: String, msgId: String, json: JSONObject) = sendMessage(msgDst, msgId, json)
    /**
     * Reports only the listening flag, not whether any peer is connected.
     */
    val isConnected get() = getIsRunning()
    fun start() = startListening()
    fun stop() = stopListening()

    fun sendMessage(msgDst: String, msgId: String, json: JSONObject) {
        LogUtils2.debug("IpcMsgTransceiver", "send, msg_src: $msgFile, msgDst : $msgDst, msgId : $msgId, json : $json")
        try {
            // These keys are written into the caller's object; msg_src is this side's own
            // listening path, which the receiving side logs with the message.
            json.put("msg_src", msgPath)
            json.put("msg_id", msgId)

            val lsa = LocalSocketAddress(File(msgDst).absolutePath, LocalSocketAddress.Namespace.FILESYSTEM)
            val payload = json.toString().toByteArray()

            // Connect and write failures are only logged, so the caller is not told whether the
            // message was delivered.
            LocalSocket().use { socket ->
                socket.connect(lsa)

                val len_bytes = ByteArray(4)
                val len_wrap = ByteBuffer.wrap(len_bytes)

                len_wrap.putInt(payload.size)

                socket.outputStream.write(len_bytes)
                socket.outputStream.write(payload)

            }
        } catch (e: IOException) {
            LogUtils2.errorWithThrowable("IpcMsgTransceiver", e.message, e)
        } catch (e: JSONException) {
            LogUtils2.errorWithThrowable("IpcMsgTransceiver", e.message, e)
        }
    }

    fun dispatchMessage(json: JSONObject) {
        try {
            val msgSrc = json.getString("msg_src")
            val msgId = json.getString("msg_id")

            LogUtils2.debug("IpcMsgTransceiver", "recv, msg_src: $msgSrc, msg_id : $msgId, json : $json")

            // This id is reported directly and never reaches the event map.
            if (msgId == "report_connection_error") {
                val addr = json.getString("addr")
                val info = json.getString("info")

                EventReporter.reportConnectionFail(addr, info)
                return
            }

            if (eventMap.containsKey(msgId)) {
                try {
                    val json = json.toString()
                    val mapper = Gson()
                    val clazz = eventMap.getValue(msgId)
                    // The whole message JSON, including msg_src and msg_id, is given to Gson for
                    // the registered class; a conversion error is logged and drops only this
                    // message.
                    val event = mapper.fromJson(json, clazz)

                    EventBus.getDefault().post(event)
                } catch (e: Throwable) {
                    LogUtils2.errorWithThrowable("IpcMsgTransceiver", e.message, e)
                }
            } else {
                LogUtils2.warn("IpcMsgTransceiver", "Unknown msg_id $msgId from $msgSrc")
            }
        } catch (e: Throwable) {
            // Reached too when msg_src or msg_id is missing, since getString throws for an absent
            // key.
            LogUtils2.errorWithThrowable("IpcMsgTransceiver", e.message, e)
        }
    }

    companion object
}
