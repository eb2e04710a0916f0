/*
 * Stand-in for the backend's cloud lists (shark cmd 2610, the project's own choice of number: a
 * solrabex.ItemListConfig naming the type IDs asked for, answered by an EntryListConfig with one
 * ConfigInfo per ID: version the ID, payload the JCE bytes of its CommList, checksum the payload's
 * CRC32). The lists are made up and computed from the ID: 40892 the education catalogue (data1
 * the type/boot/location digits, data2 the name, data4 the address, data5 the link, data8 the
 * site's domain, which the web page allows), 40907 the hot search words (data1), 40899 the blocked
 * domains (data2), 40900 the download domains (data1); any other ID an empty list.
 */
package shark.server;

import com.tencent.ep.commonbase.QQPIM.CommElementInfo;
import com.tencent.ep.commonbase.QQPIM.CommList;

import java.util.ArrayList;
import java.util.zip.CRC32;

import app.protocol.JceStructUtil;
import solrabex.ConfigEntry;
import solrabex.ConfigInfo;
import solrabex.EntryListConfig;
import solrabex.ItemListConfig;

public class CommListBackend {
    public static final int CMD_GET_LISTS = 2610;

    public void register(SharkServer server) {
        server.register(CMD_GET_LISTS, (cmd, request, head) -> {
            ItemListConfig asked = JceStructUtil.readJceStruct(request, new ItemListConfig(), false);
            EntryListConfig reply = new EntryListConfig();
            reply.entries = new ArrayList<>();
            for (ConfigEntry entry : asked.items) {
                ConfigInfo info = new ConfigInfo();
                info.version = entry.id;
                info.payload = JceStructUtil.toJceBytes(list(entry.id));
                CRC32 crc = new CRC32();
                crc.update(info.payload);
                info.checksum = (int) crc.getValue();
                reply.entries.add(info);
            }
            return JceStructUtil.toJceBytes(reply);
        });
    }

    static CommList list(int id) {
        CommList list = new CommList();
        list.vctCommList = new ArrayList<>();
        if (id == 40892) {
            // Type 1 (cooperation tools), 2 (teaching tools), 4 (all subjects), location 1 to 3; 9999 is
            // a retired entry.
            String[][] sites = {{"1001", "Shared Notes", "notes.example.org"},
                    {"1002", "Class Whiteboard", "board.example.org"},
                    {"9999", "Retired Site", "old.example.org"},
                    {"2001", "Lesson Planner", "lessons.example.org"},
                    {"4001", "Open Journals", "journals.example.org"},
                    {"4002", "Paper Archive", "archive.example.org"},
                    {"4003", "Dataset Library", "files.example.com"}};
            for (String[] site : sites) {
                CommElementInfo e = new CommElementInfo();
                e.data1 = site[0];
                e.data2 = site[1];
                e.data4 = e.data5 = "https://" + site[2] + "/";
                e.data8 = site[2];
                list.vctCommList.add(e);
            }
        }
        String[] words = id == 40907 ? new String[]{"graphene", "climate model", "protein folding"}
                : id == 40899 ? new String[]{"blocked.example.net"}
                : id == 40900 ? new String[]{"files.example.com"} : new String[0];
        for (String word : words) {
            CommElementInfo e = new CommElementInfo();
            e.data1 = id == 40899 ? "" : word;
            e.data2 = id == 40899 ? word : "";
            list.vctCommList.add(e);
        }
        return list;
    }
}
