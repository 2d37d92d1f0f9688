-- Schema of assets/test/qjen09.db: the sentence database (PrjLib.SyVoiInit, CursorUtil.openLijuDb).
CREATE TABLE tbLiju (id INTEGER PRIMARY KEY AUTOINCREMENT, sDcMd5 VARCHAR(255) DEFAULT '', sDcLiju TEXT DEFAULT '');
