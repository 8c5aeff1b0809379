package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Android SQLite 存储层
 *
 *   - 单一写连接（checkpoint 时由 writeLock 序列化）
 *   - 读连接池（LinkedBlockingDeque，上限默认 4，按 CPU 核心数调整）
 *   - WAL journal + busy_timeout + synchronous=NORMAL + temp_store=MEMORY
 */
public abstract class AppDatabase {

    // ============ 单一写连接 ============
    // volatile 保证多线程可见性
    public static volatile SQLiteDatabase writeDatabase = null;
    /**
     * In this class only checkpointWal takes this lock; initializeDatabase and deleteDatabase
     * replace writeDatabase without it.
     */
    public static final ReentrantLock writeLock = new ReentrantLock();

    // ============ 读连接池 ============
    // poolLock 保护 openReadCount
    public static final LinkedBlockingDeque<SQLiteDatabase> readPool = new LinkedBlockingDeque<>();
    /**
     * Held while reading or changing openReadCount and while opening a new read connection, so two
     * borrowers cannot both pass the limit check and open one more than maxReadConnections.
     */
    public static final ReentrantLock poolLock = new ReentrantLock();
    /**
     * Counts read connections opened by borrowReadDatabase, whether idle in readPool or lent out;
     * it is raised only after openDatabase succeeds and is reset to 0 when deleteDatabase drains
     * the pool.
     */
    public static int openReadCount = 0;
    /**
     * Recomputed by initializeDatabase as min(max(cores, 1), 4): 8 cores give 4, 2 cores give 2,
     * so it never exceeds 4 and never drops below 1 after a successful init.
     */
    public static int maxReadConnections = 4;

    // ============ 连接状态 ============
    public static volatile File databaseFile = null;
    /**
     * Set to true only after the write connection and schema are in place; deleteDatabase sets it
     * back to false.
     */
    public static volatile boolean initialized = false;

    // ============================================================
    // 初始化
    // mkdirs(data/) → openDatabase(file, create=true) → PRAGMA 设置 + 建表 + 索引
    // ============================================================
    public static boolean initializeDatabase(String projectPath) {
        // getAbsoluteFile resolves a relative projectPath against the process working directory,
        // so the same relative path can point at different folders if that directory changes.
        File root = new File(projectPath).getAbsoluteFile();
        File dataDir = new File(root, "data");
        File dbFile = new File(dataDir, "business.sqlite");
        // SQLite in WAL mode keeps the log and shared-memory index beside the main file under
        // these -wal and -shm suffixes.
        File walFile = new File(dataDir, "business.sqlite-wal");
        File shmFile = new File(dataDir, "business.sqlite-shm");

        // 以下文件状态查询的结果未被使用
        dataDir.getAbsolutePath();
        dbFile.getAbsolutePath();
        dbFile.exists();
        if (dbFile.exists()) dbFile.length();
        walFile.getAbsolutePath();
        walFile.exists();
        if (walFile.exists()) walFile.length();
        shmFile.getAbsolutePath();
        shmFile.exists();
        if (shmFile.exists()) shmFile.length();

        // Ends up holding either the int returned by Log.d on success or a ResultFailure wrapping
        // whatever was thrown; only its type decides the return value.
        Object result;
        try {
            // 创建 data/ 目录
            if (!dataDir.exists()) {
                // The return value of mkdirs is not checked; if the folder cannot be created,
                // opening the file in it fails and the catch below records that.
                dataDir.mkdirs();
                dataDir.exists();
            }

            // Assigned before the open is attempted, so databaseFile names this path even when
            // openDatabase throws; borrowReadDatabase opens every new reader from this field.
            databaseFile = dbFile;
            // 打开写连接 + 建表 + 设置 PRAGMA
            writeDatabase = openDatabase(dbFile, true);
            // The alias field follows writeDatabase so callers using the other names see the same
            // connection.
            connection = writeDatabase;

            maxReadConnections = Math.min(Math.max(Runtime.getRuntime().availableProcessors(), 1), 4);
            // These flags are set only after openDatabase returned, so a failed init leaves them
            // as they were before the call.
            initialized = true;
            ready = true;
            result = Log.d("AppDatabase", "tryOpenAndSchema: exit success inited=true");
        } catch (Throwable e) {
            // ResultFailure marks the failure; the instanceof test at the return is what maps it
            // to false.
            result = new ResultFailure(e);
        }

        Throwable initErr = ResultUtil.extractError(result);
        if (initErr != null) {
            Throwable cause = initErr.getCause();
            while (cause != null) {
                cause.getMessage();
                cause = cause.getCause();
            }
        }
        // True exactly when no Throwable was caught in the try block above.
        return !(result instanceof ResultFailure);
    }

    // ============================================================
    // 打开 SQLiteDatabase（含 PRAGMA 设置 + 可选建表）
    // SQLiteDatabase.openOrCreateDatabase → PRAGMA → 可选 beginTransaction + 建表 + 增量迁移 + 索引
    // ============================================================
    public static SQLiteDatabase openDatabase(File file, boolean ensureSchema) {
        file.getAbsolutePath();
        // Each call opens a separate SQLiteDatabase object on the file, so the writer and every
        // pooled reader are distinct connections that share the data only through SQLite's
        // locking.
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        database.isOpen();

        // SQLite applies foreign_keys per connection, so it is issued on every connection opened
        // here, readers included; without it the ON DELETE CASCADE clauses on entry_region_stats,
        // bet_lines and entry_segments would not remove child rows.
        database.execSQL("PRAGMA foreign_keys=1");  // 强制外键约束（SQLite 默认不开启!）

        // PRAGMA journal_mode=WAL
        if (!database.enableWriteAheadLogging()) {
            // enableWriteAheadLogging 失败时通过 PRAGMA 手动切换
            Cursor cursor = database.rawQuery("PRAGMA journal_mode=WAL", null);
            // journal_mode returns a row, so it runs through rawQuery, and stepping the cursor is
            // what makes the statement execute before the cursor is closed in finally.
            try { cursor.moveToFirst(); } finally { cursor.close(); }
        }
        // PRAGMA synchronous=NORMAL
        database.execSQL("PRAGMA synchronous=NORMAL");
        // PRAGMA temp_store=MEMORY（临时表/索引放内存）
        database.execSQL("PRAGMA temp_store=MEMORY");
        // PRAGMA busy_timeout=5000ms
        Cursor timeoutCursor = database.rawQuery("PRAGMA busy_timeout=5000", null);
        try { timeoutCursor.moveToFirst(); } finally { timeoutCursor.close(); }
        // PRAGMA cache_size=-8000（约 8MB 页缓存）
        try { database.execSQL("PRAGMA cache_size=-8000"); }
        catch (Throwable cacheErr) { /* 失败时忽略 */ }

        if (ensureSchema) {
            // All CREATE TABLE, ALTER and CREATE INDEX statements share this transaction: if any
            // throws before setTransactionSuccessful, endTransaction rolls back the whole schema
            // step and the exception reaches initializeDatabase's catch.
            database.beginTransaction();
            try {
                // ---- customer_directory（客户目录） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS customer_directory (\n" +
                    "    name TEXT PRIMARY KEY,\n" +
                    "    rebate_percent REAL NOT NULL DEFAULT 0.0,\n" +
                    "    created_at TEXT NOT NULL,\n" +
                    "    last_input_at TEXT NOT NULL DEFAULT ''\n" +
                    ")"
                );

                // ---- entries（录入条目） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS entries (\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    record_date TEXT NOT NULL,\n" +
                    "    customer_name TEXT NOT NULL,\n" +
                    "    raw_input_text TEXT NOT NULL,\n" +
                    "    processed_text TEXT NOT NULL DEFAULT '',\n" +
                    "    display_text TEXT NOT NULL DEFAULT '',\n" +
                    "    lottery_mode TEXT NOT NULL DEFAULT 'unknown',\n" +
                    "    manually_confirmed INTEGER NOT NULL DEFAULT 0,\n" +
                    "    total_cash INTEGER NOT NULL DEFAULT 0,\n" +
                    "    manual_total_peeled INTEGER,\n" +
                    "    amount_diff INTEGER,\n" +
                    "    created_at TEXT NOT NULL,\n" +
                    "    order_label TEXT NOT NULL DEFAULT '',\n" +
                    "    entry_source TEXT NOT NULL DEFAULT 'manual',\n" +
                    "    entry_status TEXT NOT NULL DEFAULT 'ok'\n" +
                    ")"
                );

                // ---- entry_region_stats（条目区域统计） ----
                // UNIQUE(entry_id, region_code)：每个条目每个区域仅一行
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS entry_region_stats (\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    entry_id INTEGER NOT NULL,\n" +
                    "    record_date TEXT NOT NULL,\n" +
                    "    customer_name TEXT NOT NULL,\n" +
                    "    region_code TEXT NOT NULL,\n" +
                    "    total_cash INTEGER NOT NULL DEFAULT 0,\n" +
                    "    final_results_json TEXT NOT NULL DEFAULT '{}',\n" +
                    "    normal_results_json TEXT NOT NULL DEFAULT '{}',\n" +
                    "    position_summary_json TEXT NOT NULL DEFAULT '{}',\n" +
                    "    display_body TEXT NOT NULL DEFAULT '',\n" +
                    "    FOREIGN KEY(entry_id) REFERENCES entries(id) ON DELETE CASCADE,\n" +
                    "    UNIQUE(entry_id, region_code)\n" +
                    ")"
                );

                // ---- bet_lines（投注行） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS bet_lines (\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    entry_id INTEGER NOT NULL,\n" +
                    "    record_date TEXT NOT NULL,\n" +
                    "    customer_name TEXT NOT NULL,\n" +
                    "    region_code TEXT NOT NULL,\n" +
                    "    play_type TEXT NOT NULL,\n" +
                    "    base_play_type TEXT NOT NULL DEFAULT '',\n" +
                    "    target_kind TEXT NOT NULL DEFAULT '',\n" +
                    "    targets_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    target_attr TEXT NOT NULL DEFAULT '',\n" +
                    "    target_value TEXT NOT NULL DEFAULT '',\n" +
                    "    group_type TEXT NOT NULL DEFAULT '',\n" +
                    "    settle_pool TEXT NOT NULL DEFAULT '',\n" +
                    "    bet_position INTEGER,\n" +
                    "    amount INTEGER NOT NULL DEFAULT 0,\n" +
                    "    source_text TEXT NOT NULL DEFAULT '',\n" +
                    "    seq_in_entry INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(entry_id) REFERENCES entries(id) ON DELETE CASCADE\n" +
                    ")"
                );

                // ---- entry_segments（条目分段） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS entry_segments (\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    entry_id INTEGER NOT NULL,\n" +
                    "    record_date TEXT NOT NULL,\n" +
                    "    customer_name TEXT NOT NULL,\n" +
                    "    seq INTEGER NOT NULL,\n" +
                    "    fragment_text TEXT NOT NULL,\n" +
                    "    score INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(entry_id) REFERENCES entries(id) ON DELETE CASCADE\n" +
                    ")"
                );

                // ---- draws（开奖数据） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS draws (\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    draw_date TEXT NOT NULL,\n" +
                    "    region_code TEXT NOT NULL,\n" +
                    "    normal_numbers_json TEXT NOT NULL,\n" +
                    "    special_number TEXT NOT NULL,\n" +
                    "    derived_json TEXT NOT NULL DEFAULT '{}',\n" +
                    "    updated_at TEXT NOT NULL,\n" +
                    "    UNIQUE(draw_date, region_code)\n" +
                    ")"
                );

                // ---- proj_query_by_name（投影查询 — 按客户名维度） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS proj_query_by_name (\n" +
                    "    record_date TEXT NOT NULL,\n" +
                    "    customer_name TEXT NOT NULL,\n" +
                    "    record_count INTEGER NOT NULL DEFAULT 0,\n" +
                    "    total_cash INTEGER NOT NULL DEFAULT 0,\n" +
                    "    display_text TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_total TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_win TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_rebate TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_profit TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_profit_status TEXT NOT NULL DEFAULT 'none',\n" +
                    "    summary_profit_suffix TEXT NOT NULL DEFAULT '',\n" +
                    "    has_draw INTEGER NOT NULL DEFAULT 0,\n" +
                    "    detail_display_text TEXT NOT NULL DEFAULT '',\n" +
                    "    detail_stream_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    detail_number_rows_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    detail_text_rows_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    summary_grid_json TEXT NOT NULL DEFAULT '{}',\n" +
                    "    win_loss_tag TEXT NOT NULL DEFAULT 'none',\n" +
                    "    input_last_at TEXT NOT NULL DEFAULT '',\n" +
                    "    updated_at TEXT NOT NULL,\n" +
                    "    PRIMARY KEY(record_date, customer_name)\n" +
                    ")"
                );

                // ---- proj_stats_by_region（投影统计 — 按地区维度） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS proj_stats_by_region (\n" +
                    "    record_date TEXT NOT NULL,\n" +
                    "    region_code TEXT NOT NULL,\n" +
                    "    summary_text TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_total TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_win TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_rebate TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_profit TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_profit_status TEXT NOT NULL DEFAULT 'none',\n" +
                    "    summary_profit_suffix TEXT NOT NULL DEFAULT '',\n" +
                    "    has_draw INTEGER NOT NULL DEFAULT 0,\n" +
                    "    detail_display_text TEXT NOT NULL DEFAULT '',\n" +
                    "    detail_stream_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    detail_number_rows_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    detail_text_rows_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    summary_grid_json TEXT NOT NULL DEFAULT '{}',\n" +
                    "    updated_at TEXT NOT NULL,\n" +
                    "    PRIMARY KEY(record_date, region_code)\n" +
                    ")"
                );

                // ---- proj_query_summary（投影表 — 名字维度摘要） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS proj_query_summary (\n" +
                    "    record_date TEXT NOT NULL,\n" +
                    "    customer_name TEXT NOT NULL,\n" +
                    "    record_count INTEGER NOT NULL DEFAULT 0,\n" +
                    "    total_cash INTEGER NOT NULL DEFAULT 0,\n" +
                    "    summary_total TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_win TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_rebate TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_profit TEXT NOT NULL DEFAULT '',\n" +
                    "    summary_profit_status TEXT NOT NULL DEFAULT 'none',\n" +
                    "    summary_profit_suffix TEXT NOT NULL DEFAULT '',\n" +
                    "    short_display_text TEXT NOT NULL DEFAULT '',\n" +
                    "    has_draw INTEGER NOT NULL DEFAULT 0,\n" +
                    "    win_loss_tag TEXT NOT NULL DEFAULT 'none',\n" +
                    "    projection_status TEXT NOT NULL DEFAULT 'STALE',\n" +
                    "    updated_at TEXT NOT NULL DEFAULT '',\n" +
                    "    settled_at TEXT NOT NULL DEFAULT '',\n" +
                    "    PRIMARY KEY(record_date, customer_name)\n" +
                    ")"
                );

                // ---- proj_query_detail（投影表 — 名字维度详情） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS proj_query_detail (\n" +
                    "    record_date TEXT NOT NULL,\n" +
                    "    customer_name TEXT NOT NULL,\n" +
                    "    full_display_text TEXT NOT NULL DEFAULT '',\n" +
                    "    detail_display_text TEXT NOT NULL DEFAULT '',\n" +
                    "    detail_stream_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    detail_number_rows_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    detail_text_rows_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    summary_grid_json TEXT NOT NULL DEFAULT '{}',\n" +
                    "    editor_detail_text TEXT NOT NULL DEFAULT '',\n" +
                    "    detail_segment_totals_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    detail_tickets_json TEXT NOT NULL DEFAULT '[]',\n" +
                    "    updated_at TEXT NOT NULL DEFAULT '',\n" +
                    "    PRIMARY KEY(record_date, customer_name)\n" +
                    ")"
                );

                // ---- query_name_daily_snapshot（每日查询快照：各客户盈亏状态） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS query_name_daily_snapshot (\n" +
                    "    record_date TEXT NOT NULL,\n" +
                    "    customer_name TEXT NOT NULL,\n" +
                    "    profit_status TEXT NOT NULL DEFAULT 'none',\n" +
                    "    has_draw INTEGER NOT NULL DEFAULT 0,\n" +
                    "    updated_at TEXT NOT NULL,\n" +
                    "    PRIMARY KEY(record_date, customer_name)\n" +
                    ")"
                );

                // ---- order_ticket_seq（注单序号表） ----
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS order_ticket_seq (\n" +
                    "    record_date TEXT NOT NULL,\n" +
                    "    chat_key TEXT NOT NULL,\n" +
                    "    next_seq INTEGER NOT NULL DEFAULT 0,\n" +
                    "    PRIMARY KEY(record_date, chat_key)\n" +
                    ")"
                );

                // 增量迁移：已有 DB 补列
                addMissingColumns(database);

                // 读取各表列名
                logTableColumns(database, "customer_directory");
                logTableColumns(database, "entries");
                logTableColumns(database, "entry_region_stats");
                logTableColumns(database, "bet_lines");
                logTableColumns(database, "entry_segments");
                logTableColumns(database, "draws");
                logTableColumns(database, "proj_query_by_name");
                logTableColumns(database, "proj_stats_by_region");
                logTableColumns(database, "query_name_daily_snapshot");

                // ---- 索引 ----
                createIndexIfMissing(database, "entries", ListUtil.listOf(new String[]{"record_date", "customer_name", "created_at"}),
                    "CREATE INDEX IF NOT EXISTS idx_entries_date_name ON entries(record_date, customer_name, created_at)");

                // CREATE INDEX IF NOT EXISTS checks only the index name, so on a reopened file
                // these statements do nothing; changing a column list here without renaming the
                // index leaves the old definition in place.
                createIndexIfMissing(database, "entries", ListUtil.singletonList("record_date"),
                    "CREATE INDEX IF NOT EXISTS idx_entries_date ON entries(record_date)");

                createIndexIfMissing(database, "entries", ListUtil.singletonList("created_at"),
                    "CREATE INDEX IF NOT EXISTS idx_entries_created ON entries(created_at)");

                createIndexIfMissing(database, "bet_lines", ListUtil.listOf(new String[]{"record_date", "customer_name"}),
                    "CREATE INDEX IF NOT EXISTS idx_bet_date_name ON bet_lines(record_date, customer_name)");

                createIndexIfMissing(database, "bet_lines", ListUtil.listOf(new String[]{"record_date", "region_code"}),
                    "CREATE INDEX IF NOT EXISTS idx_bet_date_region ON bet_lines(record_date, region_code)");

                createIndexIfMissing(database, "bet_lines", ListUtil.singletonList("entry_id"),
                    "CREATE INDEX IF NOT EXISTS idx_bet_entry ON bet_lines(entry_id)");

                createIndexIfMissing(database, "entry_segments", ListUtil.singletonList("entry_id"),
                    "CREATE INDEX IF NOT EXISTS idx_seg_entry ON entry_segments(entry_id)");

                createIndexIfMissing(database, "entry_segments", ListUtil.singletonList("record_date"),
                    "CREATE INDEX IF NOT EXISTS idx_seg_date ON entry_segments(record_date)");

                // Orders region before date, which the automatic index behind draws'
                // UNIQUE(draw_date, region_code) does not.
                createIndexIfMissing(database, "draws", ListUtil.listOf(new String[]{"region_code", "draw_date"}),
                    "CREATE INDEX IF NOT EXISTS idx_draws_region_date ON draws(region_code, draw_date)");

                // win_loss_tag may have been added by addMissingColumns just above; these index
                // statements must stay after that call, because CREATE INDEX on a column an older
                // table lacks would throw and roll back the whole transaction.
                createIndexIfMissing(database, "proj_query_by_name", ListUtil.listOf(new String[]{"record_date", "win_loss_tag"}),
                    "CREATE INDEX IF NOT EXISTS idx_proj_qn_date ON proj_query_by_name(record_date, win_loss_tag)");

                // profit_status is the column addMissingColumns adds to older snapshot tables, so
                // this index also depends on that call having run first.
                createIndexIfMissing(database, "query_name_daily_snapshot", ListUtil.listOf(new String[]{"record_date", "profit_status"}),
                    "CREATE INDEX IF NOT EXISTS idx_qnds_date_status ON query_name_daily_snapshot(record_date, profit_status)");

                createIndexIfMissing(database, "entry_region_stats", ListUtil.listOf(new String[]{"record_date", "region_code"}),
                    "CREATE INDEX IF NOT EXISTS idx_ers_date_region ON entry_region_stats(record_date, region_code)");

                // last_input_at is likewise one of the columns added to older customer_directory
                // tables earlier in this transaction.
                createIndexIfMissing(database, "customer_directory", ListUtil.singletonList("last_input_at"),
                    "CREATE INDEX IF NOT EXISTS idx_cust_last_input ON customer_directory(last_input_at)");

                // Marks the transaction for commit; endTransaction in finally commits when this
                // was reached and rolls back otherwise.
                database.setTransactionSuccessful();
            } finally {
                // Runs on both paths, so the connection never stays inside an open transaction,
                // even when an exception is on its way out.
                database.endTransaction();
            }
        }
        // The caller owns the returned open connection and is responsible for closing it, as
        // deleteDatabase does for the writer and pooled readers.
        return database;
    }

    // ============================================================
    // 增量迁移：已有 DB 补列（幂等，列已存在则跳过）
    // ============================================================
    public static void addMissingColumns(SQLiteDatabase database) {
        // customer_directory.last_input_at
        addColumnIfMissing(database, "customer_directory", "last_input_at",
            "ALTER TABLE customer_directory ADD COLUMN last_input_at TEXT NOT NULL DEFAULT ''");

        // proj_query_by_name.win_loss_tag
        addColumnIfMissing(database, "proj_query_by_name", "win_loss_tag",
            "ALTER TABLE proj_query_by_name ADD COLUMN win_loss_tag TEXT NOT NULL DEFAULT 'none'");

        // query_name_daily_snapshot.profit_status（仅表已存在时）
        if (!getColumnNames(database, "query_name_daily_snapshot").isEmpty()) {
            // Guards the snapshot table the same way addColumnIfMissing does, skipping the ALTER
            // when table_info returns no columns.
            addColumnIfMissing(database, "query_name_daily_snapshot", "profit_status",
                "ALTER TABLE query_name_daily_snapshot ADD COLUMN profit_status TEXT NOT NULL DEFAULT 'none'");
        }

        // 投影表增量列（proj_query_by_name, proj_stats_by_region）
        List<ValuePair> newColumns = ListUtil.listOf(new ValuePair[]{
            new ValuePair("projection_status", "TEXT NOT NULL DEFAULT 'STALE'"),
            new ValuePair("draw_version", "TEXT NOT NULL DEFAULT ''"),
            new ValuePair("rebate_version", "TEXT NOT NULL DEFAULT ''"),
            new ValuePair("formatter_version", "TEXT NOT NULL DEFAULT ''"),
            new ValuePair("odds_version", "TEXT NOT NULL DEFAULT ''"),
            new ValuePair("projection_version", "TEXT NOT NULL DEFAULT ''"),
            new ValuePair("settled_at", "TEXT NOT NULL DEFAULT ''")
        });

        // Each of the seven pairs is applied to both projection tables, so a file missing all of
        // them gets fourteen ALTER statements; each NOT NULL column carries a default, which
        // SQLite requires when adding a NOT NULL column to an existing table.
        for (ValuePair col : newColumns) {
            // first and second are cast to String, so a ValuePair holding another type would throw
            // ClassCastException and roll back the schema transaction.
            String colName = (String) col.first;
            String colType = (String) col.second;

            // proj_query_by_name
            addColumnIfMissing(database, "proj_query_by_name", colName,
                "ALTER TABLE proj_query_by_name ADD COLUMN " + colName + " " + colType);

            // proj_stats_by_region
            addColumnIfMissing(database, "proj_stats_by_region", colName,
                "ALTER TABLE proj_stats_by_region ADD COLUMN " + colName + " " + colType);
        }

        // proj_query_detail JSON 列
        addColumnIfMissing(database, "proj_query_detail", "detail_segment_totals_json",
            "ALTER TABLE proj_query_detail ADD COLUMN detail_segment_totals_json TEXT NOT NULL DEFAULT '[]'");
        // Example: an older proj_query_detail without this column gets "ALTER TABLE
        // proj_query_detail ADD COLUMN detail_tickets_json TEXT NOT NULL DEFAULT '[]'", and its
        // existing rows read '[]'.
        addColumnIfMissing(database, "proj_query_detail", "detail_tickets_json",
            "ALTER TABLE proj_query_detail ADD COLUMN detail_tickets_json TEXT NOT NULL DEFAULT '[]'");

        // entries 增量列
        addColumnIfMissing(database, "entries", "order_label",
            "ALTER TABLE entries ADD COLUMN order_label TEXT NOT NULL DEFAULT ''");
        // Older entries rows receive 'manual' here, the same default the CREATE TABLE gives new
        // files.
        addColumnIfMissing(database, "entries", "entry_source",
            "ALTER TABLE entries ADD COLUMN entry_source TEXT NOT NULL DEFAULT 'manual'");
        addColumnIfMissing(database, "entries", "entry_status",
            "ALTER TABLE entries ADD COLUMN entry_status TEXT NOT NULL DEFAULT 'ok'");
        // prize_won is not in the CREATE TABLE for entries, so a freshly created file also gets it
        // through this ALTER within the same transaction; it has no NOT NULL, so existing rows
        // hold NULL.
        addColumnIfMissing(database, "entries", "prize_won",
            "ALTER TABLE entries ADD COLUMN prize_won INTEGER");
    }

    /**
     * Idempotent: reruns do nothing once the column exists; an ALTER that fails propagates to the
     * caller.
     */
    public static void addColumnIfMissing(SQLiteDatabase database, String tableName, String columnName, String alterSql) {
        ArrayList<String> cols = getColumnNames(database, tableName);
        // An empty list means table_info found no table or the query failed; either way no ALTER
        // is attempted.
        if (cols.isEmpty()) return; // 表不存在，跳过
        boolean exists = false;
        for (String col : cols) {
            // Existing and wanted names are compared through NameMatcher.sameName rather than
            // equals, so whatever that method treats as the same name counts as present.
            if (NameMatcher.sameName(col, columnName)) { exists = true; break; }
        }
        if (!exists) {
            // Runs only when no existing column matched, so reopening an up-to-date file issues no
            // ALTER at all.
            database.execSQL(alterSql);
        }
    }

    // 通过 PRAGMA table_info 读取列名；查询失败时返回已读取的部分（通常为空）
    public static ArrayList<String> getColumnNames(SQLiteDatabase database, String tableName) {
        ArrayList<String> result = new ArrayList<>();
        try {
            // The table name sits inside backticks, which SQLite accepts as identifier quotes;
            // each caller in this class passes a fixed table name.
            Cursor cursor = database.rawQuery("PRAGMA table_info(`" + tableName + "`)", null);
            try {
                // getColumnIndex returns -1 when the result has no "name" column; the loop then
                // still walks the rows but adds nothing.
                int nameIdx = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    // Example: a table created with columns a and b yields ["a", "b"] in
                    // declaration order; a missing table yields no rows and an empty list.
                    if (nameIdx >= 0) result.add(cursor.getString(nameIdx));
                }
            } finally {
                cursor.close();
            }
        } catch (Throwable ignored) {
            /* 忽略 */
        }
        return result;
    }

    public static void logTableColumns(SQLiteDatabase database, String tableName) {
        // Shares getColumnNames' behaviour, so a missing table and a failed query both lead to the
        // early return.
        ArrayList<String> cols = getColumnNames(database, tableName);
        if (cols.isEmpty()) return; // 表不存在
        cols.toString();
    }

    // ============================================================
    // 索引创建：先核对目标列是否存在（结果未被使用），
    // 随后总是执行 CREATE INDEX IF NOT EXISTS
    // ============================================================
    public static void createIndexIfMissing(SQLiteDatabase database, String tableName,
                                             List<String> expectedColumns, String sql) {
        logTableColumns(database, tableName);
        Objects.toString(expectedColumns);
        // Despite the variable name, this holds the table's column names from table_info, not its
        // index names.
        ArrayList<String> existingIndexes = getColumnNames(database, tableName);
        ArrayList<String> missingColumns = new ArrayList<>();
        // Example: expectedColumns [record_date, win_loss_tag] against a table that has both
        // leaves missingColumns empty; against a table without win_loss_tag it holds
        // [win_loss_tag].
        for (String col : expectedColumns) {
            boolean found = false;
            for (String idx : existingIndexes) {
                if (NameMatcher.sameName(idx, col)) { found = true; break; }
            }
            if (!found) missingColumns.add(col);
        }

        if (!missingColumns.isEmpty()) {
            missingColumns.toString();
            existingIndexes.toString();
        }
        // Runs whatever missingColumns holds; if a listed column truly does not exist, SQLite
        // rejects the CREATE INDEX and the exception ends the surrounding schema transaction.
        database.execSQL(sql);
    }

    // ============================================================
    // 删除数据库
    // 排空读连接池 + 关闭写连接 + 删除文件 + initialized=false
    // ============================================================
    public static void deleteDatabase(String projectPath) {
        // 1. 排空读连接池
        poolLock.lock();
        // Draining under poolLock keeps borrowReadDatabase from opening a new reader while the
        // pool and its count are being reset.
        try {
            while (true) {
                // pollFirst does not block, so the loop ends as soon as the deque is empty;
                // connections currently lent out are not in readPool at this point.
                SQLiteDatabase db = readPool.pollFirst();
                if (db == null) break;
                // A close failure on one connection is ignored so the remaining pooled connections
                // are still closed.
                try { db.close(); } catch (Throwable ignored) { /* ignore */ }
            }
            // After this reset borrowReadDatabase may again open up to maxReadConnections new
            // readers.
            openReadCount = 0;
        } finally {
            poolLock.unlock();
        }

        // 2. 关闭写连接
        try {
            // The volatile field is read once into a local so the null check and close act on the
            // same object.
            SQLiteDatabase current = writeDatabase;
            if (current != null) current.close();
        } catch (Throwable ignored) { /* ignore */ }
        // Both the main fields and their aliases are cleared, so callers of either set of names
        // see the database as closed.
        writeDatabase = null;
        initialized = false;
        connection = null;
        ready = false;

        // 3. 删除数据库文件（含 WAL/SHM）
        File root = new File(projectPath).getAbsoluteFile();
        File dataDir = new File(root, "data");
        // File.delete reports failure by returning false rather than throwing, so a file that is
        // already absent is simply skipped.
        for (String fileName : ListUtil.listOf(new String[]{"business.sqlite", "business.sqlite-wal", "business.sqlite-shm"})) {
            try {
                File f = new File(dataDir, fileName);
                f.delete();
            } catch (Throwable ignored) { /* ignore */ }
        }
        // borrowReadDatabase opens new readers from this field, so after a delete
        // initializeDatabase must run before any new read connection can be opened.
        databaseFile = null;
    }

    // ============================================================
    // 从读连接池借用连接
    // 先取池中空闲连接 → poolLock 加锁惰性新建（上限 maxReadConnections）→ 阻塞等待最多 10 秒
    // ============================================================
    public static SQLiteDatabase borrowReadDatabase() {
        // 1. 尝试从池中取
        SQLiteDatabase pooled = readPool.pollFirst();
        // The fast path needs no lock: pollFirst on the deque is thread-safe and returns an idle
        // connection or null.
        if (pooled != null) {
            return pooled;
        }

        // 2. 池为空，检查是否可新建
        poolLock.lock();
        try {
            // Checked and raised under poolLock, so concurrent borrowers cannot open more than
            // maxReadConnections between them.
            if (openReadCount < maxReadConnections) {
                SQLiteDatabase conn = openDatabase(databaseFile, false);
                // Raised only after openDatabase returned; if it throws, the count stays
                // unchanged, finally releases the lock and the exception reaches the caller.
                openReadCount++;
                return conn;
            }
        } finally { poolLock.unlock(); }

        // 3. 已达上限，阻塞等待池释放
        SQLiteDatabase waited = pollPool();
        if (waited != null) {
            return waited;
        }

        // 4. 超时兜底
        ErrorReporter.warn("AppDatabase read pool exhausted");
        // Callers must handle null, which comes back after a 10-second wait with no connection
        // returned or after an interrupt.
        return null;
    }

    // ============================================================
    // WAL checkpoint（flush WAL 到主库）
    // writeLock 加锁 → PRAGMA wal_checkpoint(PASSIVE) → unlock
    // ============================================================
    public static void checkpointWal() {
        // Taken before the try, so the finally block only unlocks a lock this thread actually
        // holds.
        writeLock.lock();
        try {
            SQLiteDatabase current = writeDatabase;
            if (current != null) {
                // PASSIVE copies as many WAL frames into the main file as it can without waiting
                // on other connections, so it never blocks on readers or writers.
                Cursor c = current.rawQuery("PRAGMA wal_checkpoint(PASSIVE)", null);
                if (c != null) {
                    try { c.moveToFirst(); } finally { c.close(); }
                }
            }
        } catch (Throwable ignored) { /* checkpoint 失败时忽略 */ }
        finally { writeLock.unlock(); }
    }

    // The same state under the names other callers use.
    public static volatile boolean ready = false;
    /**
     * Written together with writeDatabase by initializeDatabase and deleteDatabase.
     */
    public static volatile SQLiteDatabase connection = null;
    /**
     * The same deque object as readPool, so a connection offered to either name is visible through
     * both.
     */
    public static final LinkedBlockingDeque<SQLiteDatabase> pool = readPool;

    public static SQLiteDatabase acquire() {
        // Same contract as borrowReadDatabase, including a null result when the pool stays
        // exhausted.
        return borrowReadDatabase();
    }

    // Waits up to 10 seconds for a pooled read connection; null when none came back or the wait was interrupted.
    private static SQLiteDatabase pollPool() {
        try {
            // Blocks the calling thread for at most 10 seconds, returning as soon as a connection
            // is offered to the deque.
            return readPool.poll(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets code further up the caller's stack still see that
            // the thread was interrupted.
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
