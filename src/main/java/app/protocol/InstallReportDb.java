package app.protocol;

import com.tencent.ep.storage.api.StorageSpec;

/**
 * Schema for the sw_dl_install_db table in the "pidownload" database, now at version 4. A fresh
 * install builds every column in one go, while an upgrade adds the columns that came after the
 * stored version.
 */
public class InstallReportDb implements StorageSpec {

	public InstallReportDb() {
	}
	
	// Called when the database is created
	@Override
	public void onCreate(StorageSpec.BatchBuilder batchBuilder) {
		DownloadLog.logDebug("DownInstallReportDB", "onCreate");
		// onCreate and onDowngrade both build the table here, so a recreated table always has the
		// full version 4 column set.
		createTable(batchBuilder);
	}
	
	private void createTable(StorageSpec.BatchBuilder batchBuilder) {
		StringBuilder builder = new StringBuilder();
		// IF NOT EXISTS makes a repeated call leave an existing table as it is. It does not add
		// any columns to that table.
		builder.append("CREATE TABLE IF NOT EXISTS sw_dl_install_db (");
		
		builder.append("id");
		builder.append(" INTEGER PRIMARY KEY,");
		builder.append("uid");
		builder.append(" TEXT,");
		builder.append("softname");
		builder.append(" TEXT,");
		builder.append("name");
		builder.append(" TEXT,");
		builder.append("version");
		builder.append(" TEXT,");
		builder.append("versioncode");
		builder.append(" INTEGER,");
		builder.append("source");
		builder.append(" INTEGER,");
		builder.append("nProductId");
		builder.append(" INTEGER,");
		
		builder.append("nSoftId");
		builder.append(" INTEGER,");
		builder.append("nFileId");
		builder.append(" INTEGER,");
		builder.append("action");
		builder.append(" INTEGER,");
		
		builder.append("nDownSize");
		builder.append(" INTEGER,");
		builder.append("nUsedTime");
		builder.append(" INTEGER,");
		builder.append("nMaxSpeed");
		builder.append(" INTEGER,");
		builder.append("nAvgSpeed");
		builder.append(" INTEGER,");
		
		builder.append("nRetryTimes");
		builder.append(" INTEGER,");
		
		builder.append("nDownType");
		builder.append(" INTEGER,");
		builder.append("categoryid");
		builder.append(" INTEGER,");
		builder.append("pos");
		builder.append(" INTEGER,");
		builder.append("url");
		builder.append(" TEXT,");
		
		builder.append("errorcode");
		builder.append(" INTEGER,");
		builder.append("downnettype");
		builder.append(" INTEGER,");
		builder.append("downnetname");
		builder.append(" TEXT,");
		builder.append("reportnettype");
		builder.append(" INTEGER,");
		builder.append("reportnetname");
		builder.append(" TEXT,");
		builder.append("errormsg");
		builder.append(" TEXT,");
		builder.append("rssi");
		builder.append(" INTEGER,");
		
		builder.append("sdcardstatus");
		builder.append(" INTEGER,");
		builder.append("filesize");
		builder.append(" INTEGER,");
		builder.append("hostaddress");
		builder.append(" TEXT,");
		builder.append("isvalid");
		builder.append(" INTEGER,");
		builder.append("Networkstandard");
		builder.append(" INTEGER,");
		
		builder.append("channelId");
		builder.append(" TEXT,");
		builder.append("realPkgName");
		builder.append(" TEXT,");
		builder.append("redirectUrl");
		builder.append(" TEXT,");
		builder.append("comeFrom");
		builder.append(" INTEGER,");
		builder.append("ext_str");
		builder.append(" TEXT,");
		builder.append("downloadType");
		builder.append(" INTEGER,");
        // Every column added in onUpgrade must also be listed here, because a fresh install never
        // runs onUpgrade.
        builder.append("str_extend");
        builder.append(" BLOB,");
        builder.append("business_type");
        builder.append(" INTEGER,");
        // start_time is declared as LONG, and SQLite gives that name INTEGER affinity.
        builder.append("start_time");
        builder.append(" LONG,");
        // Created as TEXT here, but the version 3 upgrade adds it as BLOB, so the declared type
        // depends on the upgrade path.
        builder.append("extra_info");
        builder.append(" TEXT,");
        builder.append("business_data");
        builder.append(" BLOB,");
        builder.append("trans_data");
        // The closing parenthesis finishes the column list. A new column must go before it, and
        // the comma has to move with it.
        builder.append(" BLOB) ");
        
		batchBuilder.execSQL(builder.toString());
	}
	
	// Called when the stored version is older than the current one
	@Override
	public void onUpgrade(StorageSpec.BatchBuilder batchBuilder, int oldVersion, int newVersion) {
		DownloadLog.logDebug("DownInstallReportDB", "onUpgrade::oldVersion=" + oldVersion + " newVersion=" + newVersion);
		// The steps run as cumulative "oldVersion < n" checks rather than an else chain. That way
		// a database at version 1 runs every step in order and ends with the same columns as a
		// fresh create.
		if(oldVersion < 2) {
			StringBuilder alterPasueState = new StringBuilder();
			alterPasueState.append("ALTER TABLE sw_dl_install_db ADD COLUMN ");
			alterPasueState.append("downloadType INTEGER");
			DownloadLog.logDebug("DownInstallReportDB", "onUpgrade::alterPasueState=" + alterPasueState.toString());
			batchBuilder.execSQL(alterPasueState.toString());
			
			StringBuilder alterStrExtend = new StringBuilder();
			alterStrExtend.append("ALTER TABLE sw_dl_install_db ADD COLUMN ");
			alterStrExtend.append("str_extend BLOB");
			DownloadLog.logDebug("DownInstallReportDB", "onUpgrade::alterStrExtend=" + alterStrExtend.toString());
			batchBuilder.execSQL(alterStrExtend.toString());
			
			DownloadLog.logDebug("DownInstallReportDB", "onUpgrade::alterStrExtend=" + alterStrExtend.toString());
			// ADD COLUMN fails if the column already exists, so each column must be added in
			// exactly one version step.
			batchBuilder.execSQL("ALTER TABLE sw_dl_install_db ADD COLUMN business_type INTEGER");
		}
		if(oldVersion < 3) {
            StringBuilder alterStartTime = new StringBuilder();
            alterStartTime.append("ALTER TABLE sw_dl_install_db ADD COLUMN ");
            alterStartTime.append("start_time LONG");
            DownloadLog.logDebug("DownInstallReportDB", "onUpgrade::alterStartTime=" + alterStartTime.toString());
            batchBuilder.execSQL(alterStartTime.toString());

            StringBuilder alterExtarInfo = new StringBuilder();
            alterExtarInfo.append("ALTER TABLE sw_dl_install_db ADD COLUMN ");
            alterExtarInfo.append("extra_info BLOB");
            DownloadLog.logDebug("DownInstallReportDB", "onUpgrade::alterExtarInfo=" + alterExtarInfo.toString());
            batchBuilder.execSQL(alterExtarInfo.toString());
        }

        // A version 5 step would follow this pattern, and b() would have to return 5.
        if(oldVersion < 4) {
            //添加businessData创建字段
            StringBuilder alterBusineseData = new StringBuilder();
            alterBusineseData.append("ALTER TABLE sw_dl_install_db ADD COLUMN ");
            alterBusineseData.append("business_data BLOB");
            DownloadLog.logDebug("DownInstallReportDB", "onUpgrade::alterBusinessData=" + alterBusineseData.toString());
            batchBuilder.execSQL(alterBusineseData.toString());

            StringBuilder alterTransData = new StringBuilder();
            alterTransData.append("ALTER TABLE sw_dl_install_db ADD COLUMN ");
            alterTransData.append("trans_data BLOB");
            DownloadLog.logDebug("DownInstallReportDB", "onUpgrade::alterTransData=" + alterTransData.toString());
            batchBuilder.execSQL(alterTransData.toString());
        }
	}
	
	// Called when the stored version is newer than the current one
	@Override
	public void onDowngrade(StorageSpec.BatchBuilder batchBuilder, int oldVersion, int newVersion) {
		DownloadLog.logDebug("DownInstallReportDB", "onDowngrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		// Dropping the table discards every stored row. A downgrade recreates an empty table with
		// the current schema.
		if(newVersion < oldVersion) {
			StringBuilder drop = new StringBuilder();
			drop.append("DROP TABLE IF EXISTS ");
			drop.append("sw_dl_install_db");
			batchBuilder.execSQL(drop.toString());
			createTable(batchBuilder);
		}
	}

	@Override
	public StorageSpec.DbType getDbType() {
		return StorageSpec.DbType.DB_DEFAULT;
	}

	@Override
	public String getAuthority() {
		return "pidownload";
	}

	@Override
	public int getVersion() {
		// Schema version. Raise it only together with a new "oldVersion < n" block in onUpgrade.
		return 4;
	}
}
