-- Schema of res/raw/dcimg01, 02, 03, 04, 05, 07 and 08.png (qjen0N.db): empty databases.
PRAGMA user_version = 1;
